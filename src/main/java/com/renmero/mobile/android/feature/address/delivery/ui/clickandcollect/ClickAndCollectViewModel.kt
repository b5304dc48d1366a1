/*
 * Keeps the click-and-collect screen state in one LiveData, replacing it with a copy on every
 * change, and loads collection locations for a map position. The position comes from the map
 * becoming ready or being picked (only the first of these two takes effect, through runOnce), from
 * map moves, or from an autocomplete pick whose area detail supplies coordinates. Each load
 * cancels the previous coroutine, pushes the center and markers into cncMapParams, and sets a
 * pluralised title and a Resource result. The subscription banner is fetched through Rx at init
 * and on every resume.
 */
package com.renmero.mobile.android.feature.address.delivery.ui.clickandcollect

import android.content.res.Resources
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.address.LatLong
import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerState
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.analytics.AddressPageEventReporter
import com.renmero.mobile.android.lib.address.data.AreaRepository
import com.renmero.mobile.android.lib.address.data.dto.AreaDto
import com.renmero.mobile.android.lib.address.domain.GetDeliveryLocationsUseCase
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.domain.model.MapPositionUpdate
import com.renmero.mobile.android.lib.address.ui.model.AutoCompleteResult
import com.renmero.mobile.android.lib.address.ui.model.CNCLocationMarker
import com.renmero.mobile.android.lib.address.ui.model.CNCMapParams
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.subscription.ui.SubscriptionsRepository
import com.renmero.mobile.android.lib.subscription.util.toAlertBannerState
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.core.basket.domain.usecase.GetBookedSlotInfoTextUseCase
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class ClickAndCollectViewModel(
    private val getDeliveryLocations: GetDeliveryLocationsUseCase,
    private val subscriptionsRepository: SubscriptionsRepository,
    private val areaRepository: AreaRepository,
    private val schedulers: AppSchedulers,
    private val resources: Resources,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    getBookedSlotInfoText: GetBookedSlotInfoTextUseCase,
    config: Config,
    private val cncMapParams: CNCMapParams,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val addressPageEventReporter: AddressPageEventReporter,
) : AutoClearViewModel() {

    /**
     * One flag shared by onMapReady and onMapPositionSelected, so whichever is called first runs
     * its block and the other never runs for the life of this view model.
     */
    private var blockExecuted = false
    val mapZoom = config.cncMapZoom

    /**
     * Set in init before any other work, so the viewState.value?.copy updates below find a state
     * to copy.
     */
    private val viewState = MutableLiveData<ClickAndCollectViewState>()
    private val bookedSlotInfoText = MutableLiveData<CharSequence?>()
    /**
     * Held so a new load can cancel the one in flight; otherwise a slower earlier request could
     * overwrite the results for a newer position.
     */
    private var locationsJob: Job? = null

    init {
        // Must come before loadSubscription, whose synchronous copy at its start would otherwise
        // be skipped on a null value.
        viewState.value = ClickAndCollectViewState()
        loadSubscription()
        bookedSlotInfoText.value = getBookedSlotInfoText()
    }

    fun onMapReady() {
        runOnce {
            refreshMapPosition()
        }
    }

    fun onMapPositionSelected(latLong: LatLong) {
        runOnce {
            updateMapPosition(latLong)
        }
    }

    private fun updateMapPosition(it: LatLong) {
        // Clearing searchText makes the title in loadLocations fall back to the nearby or plain
        // plural instead of the near-search one.
        viewState.value = viewState.value?.copy(searchText = null)
        loadLocations(MapPositionUpdate(it, mapZoom))
    }

    private fun refreshMapPosition() {
        viewState.value = viewState.value?.copy(searchText = null)
        // With no argument, loadLocations reuses the current mapPositionUpdateEvent, so this
        // reloads the last position, or loads without coordinates if there is none.
        loadLocations()
    }

    fun onMapMoved(latLong: LatLong) {
        viewState.value = viewState.value?.copy(searchText = null)
        loadLocations(MapPositionUpdate(latLong, mapZoom))
    }

    private fun loadSubscription() {
        // Clears the old subscription and banner first, so nothing stale stays visible while
        // loading, and both stay null if the fetch completes empty or fails, since those callbacks
        // do nothing.
        viewState.value = viewState.value?.copy(subscription = null, deliveryPassBanner = null)

        // In RxJava a null return from this callable completes the Maybe without onSuccess, so a
        // missing subscription leaves the banner cleared.
        io.reactivex.Maybe.fromCallable<Subscription> { subscriptionsRepository.subscription }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(object : MaybeObserver<Subscription> {

                override fun onSuccess(subscription: Subscription) {
                    viewState.value = viewState.value?.copy(
                        subscription = subscription,
                        deliveryPassBanner = subscription.mapSubscriptionToBanner(),
                    )
                }

                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onComplete() {
                    // No action required.
                }

                override fun onError(error: Throwable) {
                    // No action required.
                }
            })
    }

    fun onScreenResumed(checkingOut: Boolean) {
        loadSubscription()
        sendCheckoutPageView(checkingOut)
    }

    fun onAutoCompleteSelected(result: AutoCompleteResult) {
        // Loading and the picked name are shown at once; searchText survives the later
        // loadLocations call, so the result title uses the near-search plural.
        viewState.value = viewState.value?.copy(
            locations = Resource.Loading,
            searchText = result.nameValue,
        )
        val disposable = areaRepository.getAreaDetail(result.idValue)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(
                { areaDetail -> onAreaDetailLoaded(areaDetail) },
                { error -> onAreaDetailError(error) },
            )
        addDisposable(disposable)
    }

    private fun onAreaDetailLoaded(areaDetail: AreaDto) {
        val latitude = areaDetail.latitude
        val longitude = areaDetail.longitude
        // Both coordinates are needed; if either is missing, the state becomes an error without
        // calling loadLocations, so cncMapParams keeps its previous center and markers.
        if (latitude != null && longitude != null) {
            loadLocations(MapPositionUpdate(LatLong(latitude, longitude), mapZoom))
        } else {
            Timber.w("Missing area coordinates")
            viewState.value = viewState.value?.copy(locations = Resource.Error(""))
        }
    }

    private fun onAreaDetailError(error: Throwable) {
        Timber.e(error, "An error occured while getting area detail")
        viewState.value = viewState.value?.copy(locations = Resource.Error(""))
    }

    /**
     * The default is evaluated at call time, so a call with no argument repeats the last map
     * position; null means the use case is asked without coordinates.
     */
    fun loadLocations(mapPosition: MapPositionUpdate? = getViewStateData().value?.mapPositionUpdateEvent) {
        viewState.value = viewState.value?.copy(
            locations = Resource.Loading,
            mapPositionUpdateEvent = mapPosition,
        )

        val lat = mapPosition?.latLong?.latitude
        val lng = mapPosition?.latLong?.longitude

        cncMapParams.setCenter(if (lat != null && lng != null) LatLng(lat, lng) else null)

        locationsJob?.cancel()
        // lat and lng are captured before launch, so the title chosen below matches the position
        // this job requested.
        locationsJob = viewModelScope.launch {
            try {
                val locations = getDeliveryLocations(DeliveryMethod.CUSTOMER_COLLECTION, lat, lng)
                // The title depends on whether a searched place or only coordinates are known
                val titleRes = when {
                    // Order matters: a search name wins even when coordinates exist. An
                    // autocomplete pick gives near-search, a map move (searchText cleared) gives
                    // nearby, and no position gives the plain plural.
                    getViewStateData().value?.searchText != null -> R.plurals.cnc_locations_near_search
                    lat != null && lng != null -> R.plurals.cnc_locations_nearby
                    else -> R.plurals.cnc_locations
                }
                // mapNotNull drops locations that give no marker, while the title counts the full
                // list; with 5 locations of which one has no marker, the map shows 4 markers under
                // a title built from 5.
                cncMapParams.setMarkers(locations.mapNotNull { CNCLocationMarker.fromDeliveryLocation(it) })
                viewState.value = viewState.value?.copy(
                    locationsTitle = resources.getQuantityString(titleRes, locations.size, locations.size),
                    locations = Resource.Success(locations),
                )
            } catch (cce: CancellationException) {
                // Rethrown so that a job cancelled by the next load ends quietly instead of
                // reaching the catch below and writing an error over the newer load's Loading
                // state.
                throw cce
            } catch (t: Throwable) {
                Timber.d(t)
                viewState.value = viewState.value?.copy(locations = Resource.Error(""))
            }
        }
    }

    fun onLocationSelected(address: DeliveryLocation) {
        // Analytics are sent only behind the flag; the selection event below is emitted either
        // way.
        if (isFeatureEnabled(FeatureFlag.GA4_SELECT_FULFILLMENT_LOCATION)) {
            addressPageEventReporter.reportFulfillmentLocationSelected(
                method = DeliveryMethod.CUSTOMER_COLLECTION,
                fulfillmentLocationId = address.deliveryLocationAddress.addressId,
            )
        }

        // A new Event wrapper is created on each call, so picking the same location twice still
        // produces a fresh value.
        viewState.value = viewState.value?.copy(
            selectedLocationEvent = com.renmero.mobile.android.core.util.archcomponents.Event(address),
        )
    }

    private fun createPageAttributesEvent(pageAttribute: PageAttributesEvent.Attribute, pageViewId: UUID): Event =
        PageAttributesEvent(pageViewId, listOf(pageAttribute))

    fun showBookedSlotInfo(bookedInfoText: CharSequence?) {
        // TextUtils.isEmpty is true for both null and zero-length text, and either case removes
        // the banner; non-empty text becomes a success banner through toString, which drops any
        // spans.
        val empty = TextUtils.isEmpty(bookedInfoText)
        if (!empty) {
            viewState.value = viewState.value?.copy(
                persistentBanner = AlertBannerState(
                    message = bookedInfoText.toString(),
                    status = AlertBannerStatus.Success,
                ),
            )
        } else {
            viewState.value = viewState.value?.copy(
                persistentBanner = null,
            )
        }
    }

    fun sendUnitEvent() {
        // Each call posts a new Event(Unit), so the open-search request fires again even though
        // its payload never changes.
        viewState.value = viewState.value?.copy(openSearchEvent = com.renmero.mobile.android.core.util.archcomponents.Event(Unit))
    }

    // Runs the block only on the first call.
    fun runOnce(block: () -> Unit) {
        if (!blockExecuted) {
            blockExecuted = true
            block()
        }
    }

    /**
     * The flag is sent as the string "true" or "false"; the helper supplies the pageViewId that
     * the lambda wraps into the event.
     */
    private fun sendCheckoutPageView(checkingOut: Boolean) {
        val attribute = PageAttributesEvent.Attribute(
            PageAttributesEvent.Attribute.Type.IN_CHECKOUT_WALK,
            listOf(checkingOut.toString()),
        )
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            createPageAttributesEvent(attribute, pageViewId)
        }
    }

    /**
     * Set only once, in init; exposed read-only.
     */
    fun getBookedSlotInfoData(): LiveData<CharSequence?> = bookedSlotInfoText

    fun getViewStateData(): LiveData<ClickAndCollectViewState> = viewState

    /**
     * A null subscription maps to a null banner, which hides it.
     */
    fun Subscription?.mapSubscriptionToBanner(): AlertBannerState? = this?.toAlertBannerState(resources)
}
