/*
 * Drives the collection-point list and map screen. handleAddressSelect stores the caller's
 * selection callback and starts loadCollectionLocations. That method centers the shared map
 * parameters and marks the list as loading, then in a coroutine publishes the markers, a
 * pluralised title and the locations, or an error. UI callbacks change one
 * CollectionAddressListViewState through small extension functions that return copies, each
 * applied by updateViewState, and some callbacks also emit one-off events.
 * addressLocationUpdateItemState carries a request from the near-me and lookup actions to the next
 * successful load, while mapLoaded and addressMapListButtonType decide how map and list modes
 * switch.
 */
package com.renmero.mobile.android.feature.carriers.ui.layouts.address

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.ui.BaseViewModel
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.addresslist.collection.AddressLocationUpdateItemState
import com.renmero.mobile.android.feature.addresslist.collection.AddressMapListButtonType
import com.renmero.mobile.android.feature.addresslist.collection.CollectionAddressListCallback
import com.renmero.mobile.android.feature.addresslist.collection.CollectionAddressListCallbackDefaults
import com.renmero.mobile.android.feature.addresslist.collection.CollectionAddressListEvent
import com.renmero.mobile.android.feature.addresslist.collection.CollectionAddressListViewState
import com.renmero.mobile.android.feature.carriers.ui.SlotBookingLayoutData
import com.renmero.mobile.android.feature.slot.R.plurals
import com.renmero.mobile.android.feature.slot.R.string
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.domain.model.MapPositionUpdate
import com.renmero.mobile.android.lib.address.mapper.AddressMapper
import com.renmero.mobile.android.lib.address.ui.model.CNCLocationMarker
import com.renmero.mobile.android.lib.address.ui.model.CNCMapParams
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
internal class CollectionAddressListViewModel @Inject constructor(
    private val cncMapParams: CNCMapParams,
    private val resources: Resources,
    private val addressMapper: AddressMapper,
    private val isFeatureEnabled: IsFeatureEnabledUseCase
) :
    BaseViewModel<CollectionAddressListViewState, CollectionAddressListEvent>(
        CollectionAddressListViewState()
    ),
    CollectionAddressListCallback {

    /**
     * Set by handleAddressSelect and replaced on each call; until then, the safe call in
     * onAddressSelected drops any selection.
     */
    private var locationCallback: ((DeliveryLocation) -> Unit)? = null

    override fun onNavigateBack() {
        // Marks a location update as requested before the event goes out, so the next successful
        // load reports LOADED instead of IDLE.
        updateViewState { markSearchNearMeRequested() }
        emitEvent(CollectionAddressListEvent.SearchNearMe)
    }

    override fun onAddressSelected(location: DeliveryLocation, isAddressMatchedWithDefaultDDID: Boolean) {
        locationCallback?.invoke(location)
    }

    override fun onSearchNearMe() {
        // Clears any pending request, so a later load ends in IDLE.
        updateViewState { resetLocationUpdate() }
    }

    override fun onShowMap() = CollectionAddressListCallbackDefaults.noOp(this)

    override fun onRequestUserLocation() {
        // Uses the same REQUESTED marking as onNavigateBack, here paired with the lookup event.
        updateViewState { markLookupAddressRequested() }
        emitEvent(CollectionAddressListEvent.CollectionLookupAddress)
    }

    override fun onCollectionLookupAddress() {
        // Flips mapLoaded instead of setting it, so a second call undoes the first;
        // onRequestChannelSelection leaves MAP mode only while this flag is true.
        updateViewState { toggleMapVisibility() }
    }

    /**
     * Applies one of the extension builders below to the current state through setState, so every
     * change is a copy of the previous state.
     */
    private fun updateViewState(update: CollectionAddressListViewState.() -> CollectionAddressListViewState) =
        setState { it.update() }

    private fun loadCollectionLocations(
        collectionLocations: List<DeliveryLocation>,
        selectedCollectionAddress: DeliveryLocation?,
        mapPositionUpdate: MapPositionUpdate?
    ) {
        val latLong = mapPositionUpdate?.latLong
        // A LatLng is built only when an update with coordinates exists; otherwise the map center
        // is set to null.
        val latLng = if (mapPositionUpdate != null && latLong != null) {
            LatLng(latLong.latitude, latLong.longitude)
        } else {
            null
        }

        cncMapParams.setCenter(latLng)

        // Runs before the coroutine starts, so the UI shows Loading and the new map position at
        // once; the later Success or Error replaces it.
        updateViewState { withLoadingPosition(mapPositionUpdate) }

        // This snapshot is taken on the calling thread after the loading update, and the title
        // choice below reads it rather than the state at the time the coroutine runs.
        val currentState = state.value
        viewModelScope.launch {
            try {
                // A search term takes priority over a map position: with both present the search
                // title is used, and with neither the default title is used.
                val collectionLocationLabelResId = when {
                    currentState.searchTerm != null -> plurals.slot_collection_locations_title_from_search
                    mapPositionUpdate?.latLong != null -> plurals.slot_collection_locations_title_from_map_update
                    else -> plurals.slot_collection_locations_title_default
                }
                // mapNotNull drops locations for which fromDeliveryLocation returns null, so there
                // can be fewer markers than the count shown in the title.
                cncMapParams.setMarkers(
                    collectionLocations.mapNotNull { deliveryLocation ->
                        CNCLocationMarker.fromDeliveryLocation(deliveryLocation)
                    }
                )
                // The count is passed both as the plural quantity and as the format argument, so
                // for 3 locations the plural form for 3 is chosen and 3 is filled into it.
                val collectionLocationsTitle =
                    resources.getQuantityString(
                        collectionLocationLabelResId,
                        collectionLocations.size,
                        collectionLocations.size
                    )

                updateViewState {
                    withLocations(
                        collectionLocationsTitle = collectionLocationsTitle,
                        collectionLocations = collectionLocations,
                        selectedCollectionAddress = selectedCollectionAddress
                    )
                }
            } catch (ex: CancellationException) {
                // Rethrown so that coroutine cancellation, for example when viewModelScope is
                // cleared, does not become an error state.
                throw ex
            } catch (error: Throwable) {
                // Any other failure is logged and shown as an error resource; the markers and map
                // center set earlier stay as they are.
                Timber.d(error)
                updateViewState { withError() }
            }
        }
    }

    private fun CollectionAddressListViewState.withLocations(
        collectionLocationsTitle: String,
        collectionLocations: List<DeliveryLocation>,
        selectedCollectionAddress: DeliveryLocation?
    ) = copy(
        collectionLocationsTitle = collectionLocationsTitle,
        collectionLocations = Resource.Success(collectionLocations),
        selectedCollectionAddress = selectedCollectionAddress?.let {
            // The selected location is mapped for the customer-collection method; a null selection
            // leaves selectedCollectionAddress null.
            addressMapper.toDeliveryAddress(it.deliveryLocationAddress, DeliveryMethod.CUSTOMER_COLLECTION)
        },
        addressLocationUpdateItemState =
        if (addressLocationUpdateItemState == AddressLocationUpdateItemState.REQUESTED) {
            AddressLocationUpdateItemState.LOADED
        } else {
            AddressLocationUpdateItemState.IDLE
        }
    )

    /**
     * Only the location list changes here; the title, selection and update state keep their
     * previous values.
     */
    private fun CollectionAddressListViewState.withError() =
        copy(
            collectionLocations = Resource.Error(string.collection_locations_error)
        )

    private fun CollectionAddressListViewState.resetLocationUpdate() =
        copy(
            addressLocationUpdateItemState = AddressLocationUpdateItemState.IDLE
        )

    private fun CollectionAddressListViewState.markSearchNearMeRequested() =
        copy(
            addressLocationUpdateItemState = AddressLocationUpdateItemState.REQUESTED
        )

    private fun CollectionAddressListViewState.markLookupAddressRequested() =
        copy(
            addressLocationUpdateItemState = AddressLocationUpdateItemState.REQUESTED
        )

    private fun CollectionAddressListViewState.withLoadingPosition(
        mapPositionUpdate: MapPositionUpdate?
    ): CollectionAddressListViewState =
        copy(
            collectionLocations = Resource.Loading,
            mapPositionUpdate = mapPositionUpdate
        )

    private fun CollectionAddressListViewState.toggleMapVisibility() = copy(mapLoaded = !mapLoaded)

    private fun CollectionAddressListViewState.toMapViewState() =
        copy(addressMapListButtonType = addressMapListButtonType.toggle())

    /**
     * Unlike toMapViewState, this also clears mapLoaded, so the map must be reported loaded again
     * before the MAP branch of onRequestChannelSelection acts.
     */
    private fun CollectionAddressListViewState.toListViewState() =
        copy(
            addressMapListButtonType = addressMapListButtonType.toggle(),
            mapLoaded = false
        )

    override fun onRequestChannelSelection() {
        // With the flag on, the mode switches in place: MAP toggles only once mapLoaded is true,
        // LIST always toggles and clears mapLoaded, and MAP with an unloaded map does nothing.
        // With the flag off, an event asks the screen to show the map.
        if (isFeatureEnabled.isEnabled(FeatureFlag.COMPOSE_CNC_MAP)) {
            val currentState = state.value
            if (currentState.addressMapListButtonType == AddressMapListButtonType.MAP && currentState.mapLoaded) {
                updateViewState { toMapViewState() }
            } else if (currentState.addressMapListButtonType == AddressMapListButtonType.LIST) {
                updateViewState { toListViewState() }
            }
        } else {
            emitEvent(CollectionAddressListEvent.ShowMap)
        }
    }

    fun handleAddressSelect(data: SlotBookingLayoutData.CollectionAddressSelect) {
        // The callback is stored before loading starts, so a selection made from the new list
        // reaches this caller.
        locationCallback = data.onLocationSelected
        loadCollectionLocations(data.collectionLocations, data.selectedCollectionAddress, data.mapPositionUpdate)
    }
}
