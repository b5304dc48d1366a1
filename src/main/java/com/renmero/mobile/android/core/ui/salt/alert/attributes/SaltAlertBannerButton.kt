/*
 * Label and click handler for a medium alert banner's action button.
 */
package com.renmero.mobile.android.core.ui.salt.alert.attributes

data class SaltAlertBannerButton(
    val text: String,
    val onClick: () -> Unit,
)
