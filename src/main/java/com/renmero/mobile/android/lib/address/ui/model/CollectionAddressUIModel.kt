/*
 * Display text for a collection address; only the title is required.
 */
package com.renmero.mobile.android.lib.address.ui.model

data class CollectionAddressUIModel(
    val title: String,
    val description: String?,
    val contentDescription: String?,
    val additionalText: String?
)
