/*
 * Backs a click-and-collect picker: it finds collection locations around the user's position, a
 * searched area or the current map position, publishes them with a title and map markers, and
 * turns a chosen location into a slot search. List-screen state lives in one StateFlow that each
 * handler reads and replaces, while one-off requests to the screen, such as asking for the user's
 * location or reporting a bad selection, go out as Event values on LiveData. Slot-booking calls
 * are forwarded to the assisted SlotBookingViewModelDelegate, which runs its work in this view
 * model's scope. A load can chain into picking the location that matches the basket's delivery
 * reference, which then starts the slot load.
 */
package com.renmero.mobile.android.feature.slot.ui.collection

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.address.LatLong
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.feature.addresslist.collection.AddressLocationUpdateItemState
import com.renmero.mobile.android.feature.addresslist.collection.AddressMapListButtonType
import com.renmero.mobile.android.feature.addresslist.collection.CollectionAddressListCallback
import com.renmero.mobile.android.feature.addresslist.collection.CollectionAddressListEvent
import com.renmero.mobile.android.feature.addresslist.collection.CollectionAddressListViewState
import com.renmero.mobile.android.feature.addresslist.collection.updateViewState
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.feature.slot.ui.slot.SlotBookingViewModel
import com.renmero.mobile.android.feature.slot.ui.slot.SlotBookingViewModelDelegate
import com.renmero.mobile.android.lib.address.data.AreaRepository
import com.renmero.mobile.android.lib.address.data.dto.AreaDto
import com.renmero.mobile.android.lib.address.domain.GetDeliveryLocationsUseCase
import com.renmero.mobile.android.lib.address.domain.analytics.DeliverySelectorPageViewReporter
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.domain.model.MapPositionUpdate
import com.renmero.mobile.android.lib.address.mapper.AddressMapper
import com.renmero.mobile.android.lib.address.ui.model.AutoCompleteResult
import com.renmero.mobile.android.lib.address.ui.model.CNCLocationMarker
import com.renmero.mobile.android.lib.address.ui.model.CNCMapParams
import com.renmero.mobile.android.lib.basket.domain.usecase.GetBasketDDIDUseCase
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import timber.log.Timber

/**
 * Members of SlotBookingViewModel that are not overridden here are delegated by Kotlin to
 * slotBookingDelegate, so this class serves both the collection-address list and the slot picker.
 */
@Suppress("LongParameterList")
class CollectionChannelViewModel @AssistedInject constructor(
    @Assisted val slotBookingDelegate: SlotBookingViewModelDelegate,
    private val getDeliveryLocations: GetDeliveryLocationsUseCase,
    private val dispatchers: AppCoroutinesDispatchers,
    private val areaRepository: AreaRepository,
    private val cncMapParams: CNCMapParams,
    private val resources: Resources,
    private val getBasketDDID: GetBasketDDIDUseCase,
    private val deliverySelectorPageViewReporter: DeliverySelectorPageViewReporter,
    private val addressMapper: AddressMapper,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    config: Config,
) : AutoClearViewModel(), CollectionAddressListCallback, SlotBookingViewModel by slotBookingDelegate {

    /**
     * Dagger builds the view model with this factory: the caller supplies only the delegate, and
     * every other constructor argument is injected.
     */
    @AssistedFactory
    interface Factory {

        fun create(slotBookingDelegate: SlotBookingViewModelDelegate): CollectionChannelViewModel
    }

    /**
     * Single source of list-screen state; handlers either copy the current value or use
     * updateViewState, and later reads, such as the title choice in loadCollectionLocations,
     * depend on what earlier steps stored here.
     */
    private val viewStateFlow: MutableStateFlow<CollectionAddressListViewState> = MutableStateFlow(
        CollectionAddressListViewState(),
    )
    val viewStateFlowReadOnly: StateFlow<CollectionAddressListViewState> = viewStateFlow.asStateFlow()

    /**
     * Setting value here requires the main thread, which is why selectAddressIfMatchedWithDDID
     * switches to the main dispatcher before it emits.
     */
    private val eventLiveData: MutableLiveData<Event<CollectionAddressListEvent>> = MutableLiveData()
    val eventLiveDataReadOnly: LiveData<Event<CollectionAddressListEvent>> = eventLiveData

    /**
     * The configured zoom of the collection points' map (0 without one), given to every position update built
     * here.
     */
    private val configValue: Float = (config.cncMapZoomLevel ?: 0.0).toFloat()
    /**
     * While true, further onUserLocationChanged calls are ignored and requestUserLocationIfNeeded
     * sends no request; only loadCollectionLocations sets it back to false, on success or failure.
     */
    private var locationInitialized: Boolean = false
    /**
     * Position from the last accepted location update, compared with the next one to report
     * whether the location really changed.
     */
    private var lastLatLong: LatLong? = null

    init {
        // Must run before any forwarded call starts work, so that the delegate's coroutines are
        // cancelled along with this view model.
        slotBookingDelegate.setCoroutineScope(viewModelScope)
    }

    fun onSlotsViewed() = slotBookingDelegate.onSlotsViewed()

    fun onDateSelected(date: LocalDate) = slotBookingDelegate.updateStartDate(date)

    val slotBookingEvents
        get() = slotBookingDelegate.getEvents()

    val slotBookingViewState
        get() = slotBookingDelegate.getViewState()

    override fun onStandardSlotSelected(slot: PricedSlot.Standard) = slotBookingDelegate.onStandardSlotSelected(slot)

    override fun onFlipperPreviousClicked() = slotBookingDelegate.onFlipperPreviousClicked()

    override fun onFlipperNextClicked() = slotBookingDelegate.onFlipperNextClicked()

    override fun onSwitcherPrimaryClicked() = slotBookingDelegate.onSwitcherPrimaryClicked()

    override fun onSwitcherSecondaryClicked() = slotBookingDelegate.onSwitcherSecondaryClicked()

    override fun onShippingGroupChanged(address: DeliveryAddress, shippingGroup: String?) {
        slotBookingDelegate.onShippingGroupChanged(address, shippingGroup)
    }

    override fun onSlotReferenceSelected(slotReference: SlotReference) {
        slotBookingDelegate.onSlotReferenceSelected(slotReference)
    }

    /**
     * Reports the selection for analytics before checking whether the location can be used, so
     * non-deliverable picks are reported too.
     */
    override fun onAddressSelected(location: DeliveryLocation, isAddressMatchedWithDefaultDDID: Boolean) {

        val deliveryMethod = DeliveryMethod.CUSTOMER_COLLECTION
        val selectedAddress = addressMapper.toDeliveryAddress(location.deliveryLocationAddress, deliveryMethod)

        reportAddressSelected(selectedAddress)

        // Only a location deliverable in the current region becomes the selected address and
        // starts a slot load; any other location only sends an AddressSelectionError event, and
        // the state is left unchanged.
        if (location.deliveryLocationAddress.deliverableInCurrentRegion) {
            viewStateFlow.updateViewState(
                selectedCollectionAddress = selectedAddress,
            )
            // When the choice was made automatically from the basket's delivery reference,
            // isAddressMatchedWithDefaultDDID is true and is passed on as showBasketOnChange.
            slotBookingDelegate.loadAvailableSlots(
                selectedAddress = selectedAddress,
                showBasketOnChange = isAddressMatchedWithDefaultDDID,
                deliveryMethod = deliveryMethod,
            )
        } else {
            eventLiveData.value = Event(CollectionAddressListEvent.AddressSelectionError)
        }
    }

    override fun onOnDemandSlotDisplayed(index: Int, slotReference: SlotReference) {
        slotBookingDelegate.onOnDemandSlotDisplayed(index, slotReference)
    }

    override fun onMultiDaySlotDisplayed(index: Int, slotReference: SlotReference) {
        slotBookingDelegate.onMultiDaySlotDisplayed(index, slotReference)
    }

    /**
     * Marks a location update as requested and asks the screen for a near-me search; when the
     * resulting load finishes, REQUESTED becomes LOADED.
     */
    override fun onNavigateBack() {
        viewStateFlow.value = viewStateFlow.value.copy(
            addressLocationUpdateItemState = AddressLocationUpdateItemState.REQUESTED,
        )
        eventLiveData.value = Event(CollectionAddressListEvent.SearchNearMe)
    }

    override fun onSearchNearMe() {
        viewStateFlow.value = viewStateFlow.value.copy(
            addressLocationUpdateItemState = AddressLocationUpdateItemState.IDLE,
        )
    }

    fun onLocationServiceError(locationServiceErrorMessage: String) {
        reportLocationServiceError(locationServiceErrorMessage)
    }

    /**
     * The first update after the flag was cleared starts a load centred on the new position at the
     * configured zoom; updates that arrive while that load runs are dropped.
     */
    fun onUserLocationChanged(latLong: LatLong) {
        if (!locationInitialized) {
            locationInitialized = true
            loadCollectionLocations(MapPositionUpdate(latLong = latLong, zoom = configValue))
            // Example: on the first update lastLatLong is null, so true is reported; a later
            // update with the same coordinates reports false.
            reportLocationUpdated(lastLatLong != latLong)
            lastLatLong = latLong
        }
    }

    /**
     * Uses the default argument, so it reloads around whatever map position is already stored in
     * the view state, or with no position at all.
     */
    override fun onShowMap() =
        loadCollectionLocations()

    override fun onRequestUserLocation() {
        viewStateFlow.value = viewStateFlow.value.copy(
            addressLocationUpdateItemState = AddressLocationUpdateItemState.REQUESTED,
        )
        eventLiveData.value = Event(CollectionAddressListEvent.CollectionLookupAddress)
    }

    /**
     * Marks the map as loaded, which onRequestChannelSelection requires before it leaves the map
     * view.
     */
    override fun onCollectionLookupAddress() {
        viewStateFlow.value = viewStateFlow.value.copy(
            mapLoaded = true,
        )
    }

    /**
     * With the compose map flag on, the map/list choice is toggled in state: from MAP only once
     * the map is loaded, and from LIST always, with mapLoaded reset. From MAP with the map not yet
     * loaded, nothing changes. With the flag off, a ShowMap event is sent instead.
     */
    override fun onRequestChannelSelection() {
        if (isFeatureEnabled(FeatureFlag.COMPOSE_CNC_MAP)) {
            if (viewStateFlowReadOnly.value.addressMapListButtonType == AddressMapListButtonType.MAP &&
                viewStateFlowReadOnly.value.mapLoaded
            ) {
                viewStateFlow.value = viewStateFlow.value.copy(
                    addressMapListButtonType = viewStateFlow.value.addressMapListButtonType.toggle(),
                )
            } else if (viewStateFlowReadOnly.value.addressMapListButtonType == AddressMapListButtonType.LIST) {
                viewStateFlow.value = viewStateFlow.value.copy(
                    addressMapListButtonType = viewStateFlow.value.addressMapListButtonType.toggle(),
                    mapLoaded = false,
                )
            }
        } else {
            eventLiveData.value = Event(CollectionAddressListEvent.ShowMap)
        }
    }

    fun requestUserLocationIfNeeded() {
        if (!locationInitialized) {
            eventLiveData.value = Event(CollectionAddressListEvent.RequestUserLocation)
        }
    }

    /**
     * A null result is ignored. Otherwise the list goes to loading and the search term is stored,
     * which makes the next successful load use the from-search title.
     */
    fun onSearchResultSelected(result: AutoCompleteResult?) {
        result?.let {
            viewStateFlow.updateViewState(
                collectionLocations = Resource.Loading,
                searchTerm = it.nameValue,
            )
            // Runs on the IO dispatcher because blockingGet blocks the calling thread until the
            // area lookup completes or fails; an error from the lookup is thrown here and caught
            // below.
            viewModelScope.launch(dispatchers.io) {
                try {
                    val areaDetails: AreaDto = areaRepository.getAreaDetail(it.idValue).blockingGet()
                    val latitude = areaDetails.latitude
                    val longitude = areaDetails.longitude
                    // Both coordinates are needed to centre a load; if either is missing, no load
                    // starts and the list shows the load error.
                    if (latitude != null && longitude != null) {

                        loadCollectionLocations(
                            MapPositionUpdate(
                                latLong = LatLong(
                                    latitude = latitude,
                                    longitude = longitude,
                                ),
                                zoom = configValue,
                            ),
                        )

                    } else {
                        Timber.e("Missing area coordinates")
                        viewStateFlow.updateViewState(
                            collectionLocations = Resource.Error(R.string.slot_collection_locations_load_error),
                        )
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Timber.e(e, "Error while getting area detail")
                    viewStateFlow.updateViewState(
                        collectionLocations = Resource.Error(R.string.slot_collection_locations_load_error),
                    )
                }
            }
        }
    }

    /**
     * The default position is read from the state at each call, so a call without arguments
     * repeats the last known position.
     */
    fun loadCollectionLocations(
        mapPositionUpdate: MapPositionUpdate? = viewStateFlowReadOnly.value.mapPositionUpdate,
        selectMatchedAddress: Boolean = false,
    ) {
        // With no position, the map centre is set to null.
        cncMapParams.setCenter(mapPositionUpdate?.latLong?.let { LatLng(it.latitude, it.longitude) })
        viewStateFlow.updateViewState(
            collectionLocations = Resource.Loading,
            mapPositionUpdate = mapPositionUpdate,
        )

        // Launched without a dispatcher, so viewModelScope's main dispatcher runs the state
        // updates, and the suspend use call does its own threading.
        viewModelScope.launch {
            try {
                val locations = getDeliveryLocations(
                    deliveryMethod = DeliveryMethod.CUSTOMER_COLLECTION,
                    mapLatitude = mapPositionUpdate?.latLong?.latitude,
                    mapLongitude = mapPositionUpdate?.latLong?.longitude,
                )
                // Search term wins over map position. Example: after a search that returns 3
                // locations, the from_search plural is used with quantity 3, even though a
                // position was also given.
                val titleTextResId = when {
                    viewStateFlowReadOnly.value.searchTerm != null ->
                        R.plurals.slot_collection_locations_title_from_search

                    mapPositionUpdate?.latLong != null ->
                        R.plurals.slot_collection_locations_title_from_map_update

                    else -> R.plurals.slot_collection_locations_title_default
                }

                // Locations for which no marker can be built are dropped from the map but stay in
                // the published list.
                val markers = locations.mapNotNull { CNCLocationMarker.fromDeliveryLocation(it) }
                cncMapParams.setMarkers(markers)

                // The count is used both to pick the plural form and as its format argument, so 1
                // and 5 locations get different wording.
                val locationsTitle = resources.getQuantityString(
                    titleTextResId,
                    locations.size,
                    locations.size,
                )

                viewStateFlow.updateViewState(
                    collectionLocationsTitle = locationsTitle,
                    collectionLocations = Resource.Success(locations),
                    addressLocationUpdateItemState = if (viewStateFlow.value.addressLocationUpdateItemState ==
                        AddressLocationUpdateItemState.REQUESTED
                    ) {
                        AddressLocationUpdateItemState.LOADED
                    } else {
                        AddressLocationUpdateItemState.IDLE
                    },
                )
                // Runs after the list is published above, while still inside this coroutine, so a
                // failure to read the basket reference leaves the load error shown.
                if (selectMatchedAddress) {
                    selectAddressIfMatchedWithDDID(locations)
                }
                // Cleared after the load, so the next onUserLocationChanged triggers a fresh load.
                // It is also cleared when the load fails.
                locationInitialized = false
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Any failure, including one thrown from selectAddressIfMatchedWithDDID after the
                // list was published, clears the flag and replaces the list with the load error.
                Timber.d(e)
                locationInitialized = false
                viewStateFlow.updateViewState(
                    collectionLocations = Resource.Error(R.string.slot_collection_locations_load_error),
                )
            }
        }
    }

    /**
     * Reads the basket's delivery reference. On success, the first listed location whose delivery
     * id equals it and that is deliverable is selected as if the user had tapped it, and channel
     * selection is requested. A failed read shows the load error, and no match selects nothing.
     */
    private suspend fun selectAddressIfMatchedWithDDID(deliveryLocations: List<DeliveryLocation>) {
        val result = getBasketDDID()

        if (result is Result.Success) {
            val defaultDeliveryReference = result.data
            val locationMatchedWithDeliveryReference = findLocationByDeliveryReference(
                deliveryLocations,
                defaultDeliveryReference,
            )

            if (locationMatchedWithDeliveryReference != null) {
                // onAddressSelected and the event below set LiveData values, which must happen on
                // the main thread.
                withContext(dispatchers.main) {
                    onAddressSelected(
                        location = locationMatchedWithDeliveryReference,
                        isAddressMatchedWithDefaultDDID = true,
                    )
                    eventLiveData.value = Event(CollectionAddressListEvent.RequestChannelSelection)
                }
            }
        }
        if (result is Result.Failure) {
            Timber.e("Error while finding delivery location matched with deliverydestinationid")
            viewStateFlow.updateViewState(
                collectionLocations = Resource.Error(R.string.slot_collection_locations_load_error),
            )
        }
    }

    private fun findLocationByDeliveryReference(
        locations: List<DeliveryLocation>,
        deliveryReference: DeliveryReference?,
    ) =
        locations.firstOrNull {
            // Both conditions must hold, so a matching location that is not deliverable in the
            // current region is passed over, and a later one is tried.
            it.deliveryLocationAddress.deliveryId == deliveryReference &&
                it.deliveryLocationAddress.deliverableInCurrentRegion
        }

    /**
     * Sends a location-update event marked as an error, with the message from the location
     * service, and no location change.
     */
    private fun reportLocationServiceError(locationServiceErrorMessage: String) {
        deliverySelectorPageViewReporter.reportLocationUpdate(
            didLocationUpdate = false,
            isError = true,
            errorMessage = locationServiceErrorMessage,
        )
    }

    private fun reportLocationUpdated(locationUpdated: Boolean) {
        deliverySelectorPageViewReporter.reportLocationUpdate(didLocationUpdate = locationUpdated)
    }

    /**
     * Nothing is reported when the mapped address has no delivery reference.
     */
    private fun reportAddressSelected(selectedAddress: DeliveryAddress) {
        selectedAddress.deliveryReference?.let {
            deliverySelectorPageViewReporter.reportDeliveryMethodWithReference(DeliveryMethod.CUSTOMER_COLLECTION, it)
        }
    }

    fun onPageViewed() = slotBookingDelegate.onPageViewed()
}
