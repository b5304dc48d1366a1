/*
 * A closed set of parameterless events for the collection address list, so a when over them can be
 * exhaustive without an else branch.
 */
package com.renmero.mobile.android.feature.addresslist.collection

sealed class CollectionAddressListEvent {
    data object SearchNearMe : CollectionAddressListEvent()
    data object ShowMap : CollectionAddressListEvent()
    data object RequestUserLocation : CollectionAddressListEvent()
    data object CollectionLookupAddress : CollectionAddressListEvent()
    /**
     * Unlike the other events, has no same-named callback method.
     */
    data object AddressSelectionError : CollectionAddressListEvent()
    data object RequestChannelSelection : CollectionAddressListEvent()
}
