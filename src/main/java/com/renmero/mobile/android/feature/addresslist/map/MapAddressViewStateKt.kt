/*
 * Mapping helpers from a location marker to the map's two models: a cluster item for drawing and a
 * snippet for the info window.
 */
package com.renmero.mobile.android.feature.addresslist.map

import com.renmero.mobile.android.lib.address.ui.model.CNCLocationMarker

/**
 * selected is true when the marker's title equals the given title. With a null argument, only a
 * marker whose title is null matches.
 */
fun CNCLocationMarker.toAddressItem(selectedAddressTitle: String?) =
    AddressItem(
        addressName = this.deliveryLocation.deliveryLocationAddress.name,
        itemPosition = this.latLng,
        selected = this.title == selectedAddressTitle
    )

/**
 * The snippet title comes from the address name, not from the marker's own title.
 */
fun CNCLocationMarker.toAddressSnippet() =
    AddressSnippet(
        title = this.deliveryLocation.deliveryLocationAddress.name,
        locationDescription = this.deliveryLocation.deliveryLocationAddress.description,
        deliveryLocation = this.deliveryLocation
    )
