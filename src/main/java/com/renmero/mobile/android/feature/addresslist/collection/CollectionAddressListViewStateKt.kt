/*
 * Lets a state flow holding the collection list view state change any subset of its fields in one
 * assignment. Each parameter defaults to the flow's current value, so callers name only the fields
 * they change and the rest carry over.
 */
package com.renmero.mobile.android.feature.addresslist.collection

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.domain.model.MapPositionUpdate

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Defaults are read from value when the call starts; an explicit null clears a nullable field
 * rather than keeping it, so updateViewState(searchTerm = null) empties only the search term.
 */
fun MutableStateFlow<CollectionAddressListViewState>.updateViewState(
    collectionLocationsTitle: String? = value.collectionLocationsTitle,
    collectionLocations: Resource<List<DeliveryLocation>>? = value.collectionLocations,
    mapPositionUpdate: MapPositionUpdate? = value.mapPositionUpdate,
    searchTerm: String? = value.searchTerm,
    selectedCollectionAddress: DeliveryAddress? = value.selectedCollectionAddress,
    addressMapListButtonType: AddressMapListButtonType = value.addressMapListButtonType,
    mapLoaded: Boolean = value.mapLoaded,
    addressLocationUpdateItemState: AddressLocationUpdateItemState = value.addressLocationUpdateItemState
) {
    // One assignment sends one new state to collectors, and the StateFlow skips it when the copy
    // equals the current value, as happens when every argument is left at its default.
    value = value.copy(
        collectionLocationsTitle = collectionLocationsTitle,
        collectionLocations = collectionLocations,
        mapPositionUpdate = mapPositionUpdate,
        searchTerm = searchTerm,
        selectedCollectionAddress = selectedCollectionAddress,
        addressMapListButtonType = addressMapListButtonType,
        mapLoaded = mapLoaded,
        addressLocationUpdateItemState = addressLocationUpdateItemState
    )
}
