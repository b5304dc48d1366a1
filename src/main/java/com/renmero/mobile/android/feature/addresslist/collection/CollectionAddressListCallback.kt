/*
 * Receives the collection address list's user actions, such as going back, choosing an address,
 * opening the map or requesting location.
 */
package com.renmero.mobile.android.feature.addresslist.collection

import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation

interface CollectionAddressListCallback {

    fun onNavigateBack()
    fun onAddressSelected(location: DeliveryLocation, isAddressMatchedWithDefaultDDID: Boolean)
    fun onSearchNearMe()
    fun onShowMap()
    fun onRequestUserLocation()
    fun onCollectionLookupAddress()
    fun onRequestChannelSelection()
}
