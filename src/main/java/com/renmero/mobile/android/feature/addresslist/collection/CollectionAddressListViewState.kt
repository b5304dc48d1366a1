/*
 * Immutable state for the collection address list screen, changed only by making copies; every
 * field has a default, so an empty constructor gives the starting state.
 */
package com.renmero.mobile.android.feature.addresslist.collection

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.domain.model.MapPositionUpdate

/**
 * Starts with no title, locations, search term or selection, the LIST button type, the map not
 * loaded and IDLE location item state; a null collectionLocations means no Resource yet, which
 * differs from a Resource holding an empty list.
 */
data class CollectionAddressListViewState(
    val collectionLocationsTitle: String? = null,
    val collectionLocations: Resource<List<DeliveryLocation>>? = null,
    val mapPositionUpdate: MapPositionUpdate? = null,
    val searchTerm: String? = null,
    val selectedCollectionAddress: DeliveryAddress? = null,
    val addressMapListButtonType: AddressMapListButtonType = AddressMapListButtonType.LIST,
    val mapLoaded: Boolean = false,
    val addressLocationUpdateItemState: AddressLocationUpdateItemState = AddressLocationUpdateItemState.IDLE,
)
