/*
 * State of the map screen: the marker items, the selected address snippet, whether its info window
 * shows, and a loader flag. All fields default to empty or off.
 */
package com.renmero.mobile.android.feature.addresslist.map

data class MapAddressViewState(
    val showLoader: Boolean = false,
    val addressItems: Set<AddressItem> = setOf(),
    val selectedAddress: AddressSnippet? = null,
    val shouldShowInfoWindow: Boolean = false,
)
