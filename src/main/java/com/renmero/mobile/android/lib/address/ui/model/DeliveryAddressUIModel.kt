/*
 * Display text for a delivery address; every field but title may be null.
 */
package com.renmero.mobile.android.lib.address.ui.model

data class DeliveryAddressUIModel(
    val title: String,
    val desc: String?,
    val descAccessibility: String?,
    val additionalText: String?,
    val alertMessage: String?
)
