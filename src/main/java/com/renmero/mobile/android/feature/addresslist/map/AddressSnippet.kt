/*
 * Info-window content for a chosen map address. It pairs a title and a description with the
 * delivery location they came from.
 */
package com.renmero.mobile.android.feature.addresslist.map

import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation

data class AddressSnippet(
    val title: String?,
    val locationDescription: String,
    val deliveryLocation: DeliveryLocation?,
) {
    companion object {
        /**
         * Blank placeholder with no delivery location attached.
         */
        val EMPTY = AddressSnippet(title = "", locationDescription = "", deliveryLocation = null)
    }
}
