/*
 * Drives the delivery address screen: it fetches delivery locations for the injected delivery
 * method into state, reads the delivery pass into subscription, and turns user choices into
 * one-off events. Loading starts in init and again on each refresh, which also reloads the
 * subscription, and a failure on either path goes through handleError and ends in GeneralError.
 * Locations are fetched in a coroutine in viewModelScope, while the subscription is read through
 * RxJava with its disposable handed to addDisposable. The delivery method and optional shipping
 * group come from the assisted Factory; every other collaborator is injected.
 */
package com.renmero.mobile.android.feature.address.delivery.ui.deliveryaddress

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.CrashlyticsUtil
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.address.analytics.AddressPageEventReporter
import com.renmero.mobile.android.lib.address.domain.GetAddressFlowUseCase
import com.renmero.mobile.android.lib.address.domain.GetDeliveryLocationsUseCase
import com.renmero.mobile.android.lib.address.domain.fetchDeliveryLocations
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocationAddress
import com.renmero.mobile.android.lib.address.mapper.AddressMapper
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.subscription.ui.SubscriptionsRepository
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import com.renmero.mobile.core.basket.domain.usecase.GetBookedSlotInfoTextUseCase

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

import timber.log.Timber

@StabilityInferred(parameters = 0)
class DeliveryAddressViewModel @AssistedInject constructor(
    @Assisted("method") private val deliveryMethod: DeliveryMethod,
    @Assisted("shippingGroup") private val shippingGroup: ShippingGroupData?,
    private val schedulers: AppSchedulers,
    private val getDeliveryLocations: GetDeliveryLocationsUseCase,
    private val subscriptions: SubscriptionsRepository,
    private val config: Config,
    private val getBookedSlotInfoText: GetBookedSlotInfoTextUseCase,
    private val crashlyticsUtil: CrashlyticsUtil,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val addressPageEventReporter: AddressPageEventReporter,
    private val getAddressFlowUseCase: GetAddressFlowUseCase,
    private val addressMapper: AddressMapper,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
) : AutoClearViewModel() {

    /**
     * Moves to Loading before each fetch, then to Success or GeneralError; handleError can also
     * replace a Success after a failed subscription read.
     */
    private val _state = MutableLiveData<DeliveryAddressViewState>()
    val state: LiveData<DeliveryAddressViewState> get() = _state

    private val _subscription = MutableLiveData<Subscription?>()
    val subscription: LiveData<Subscription?> get() = _subscription

    private val _events = MutableLiveData<Event<DeliveryAddressEvent>>()
    val events: LiveData<Event<DeliveryAddressEvent>> get() = _events

    /**
     * Set right after a fetch is launched, not after it finishes, and holds null when the use case
     * returns no text.
     */
    private val _bookedSlotInfo = MutableLiveData<String>()
    val bookedSlotInfo: LiveData<String> get() = _bookedSlotInfo

    /**
     * Loads locations at creation; refresh loads them again, so the first refresh fetches a second
     * time.
     */
    init {
        loadDeliveryLocations()
    }

    /**
     * Shared error path for the location fetch and the subscription read: it logs to Timber and
     * Crashlytics, then shows GeneralError.
     */
    private fun handleError(error: Throwable) {
        Timber.d(error)
        crashlyticsUtil.logException(error)
        _state.value = DeliveryAddressViewState.GeneralError
    }

    /** Reloads the addresses and the delivery pass, as the screen does each time it starts. */
    fun refresh() {
        loadDeliveryLocations()
        loadSubscription()
    }

    fun loadSubscription() {
        // A null result from the repository makes the Maybe complete empty, so onComplete sets
        // subscription to null instead of onSuccess running.
        io.reactivex.Maybe.fromCallable<Subscription> { subscriptions.subscription }
            .subscribeOn(schedulers.newThread())
            .observeOn(schedulers.sequential())
            .subscribe(object : MaybeObserver<Subscription> {
                override fun onSuccess(subscription: Subscription) {
                    _subscription.value = subscription
                }

                override fun onComplete() {
                    _subscription.value = null
                }

                override fun onError(throwable: Throwable) {
                    handleError(throwable)
                }

                // Handing the disposable to addDisposable ties the subscription to the view
                // model's own disposable tracking.
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }
            })
    }

    fun selectLocation(address: DeliveryLocationAddress) {
        // Always maps with HOME_DELIVERY, whatever deliveryMethod this view model was created
        // with.
        val deliveryAddress = addressMapper.toDeliveryAddress(
            address,
            DeliveryMethod.HOME_DELIVERY,
        )
        // The analytics report is sent only while the GA4 selection flag is on, and it never
        // affects which event follows.
        if (isFeatureEnabled.isEnabled(FeatureFlag.GA4_SELECT_FULFILLMENT_LOCATION)) {
            addressPageEventReporter.reportFulfillmentLocationSelected(
                DeliveryMethod.HOME_DELIVERY,
                deliveryAddress.reference,
            )
        }
        // A selected location either opens the slot picker or warns that it is not deliverable,
        // decided by deliverableInCurrentRegion.
        val event = if (address.deliverableInCurrentRegion) {
            DeliveryAddressEvent.ShowSlotPicker(deliveryAddress, shippingGroup)
        } else {
            DeliveryAddressEvent.ShowNonDeliverableAddress
        }
        _events.value = Event(event)
    }

    private fun trackCheckingOut(checkingOut: Boolean) {
        val attribute = PageAttributesEvent.Attribute(
            PageAttributesEvent.Attribute.Type.IN_CHECKOUT_WALK,
            listOf(checkingOut.toString()),
        )

        // reportEvent supplies the page view id, and the single IN_CHECKOUT_WALK attribute carries
        // the flag as the text "true" or "false".
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            PageAttributesEvent(
                pageViewId,
                listOf(attribute),
            )
        }
    }

    fun setCheckingOut(isCheckingOut: Boolean) {
        trackCheckingOut(isCheckingOut)
    }

    private fun updateSuccess(deliveryLocations: List<DeliveryLocation>) {
        _state.value = DeliveryAddressViewState.Success(deliveryLocations)
    }

    fun addAddress(addressCount: Int) {
        addressPageEventReporter.reportPageRetried()
        // Adding is allowed only below the limit, e.g. with maxAddressCount 10, a count of 9 opens
        // the add flow while 10 posts AddAddressError.
        val event = if (config.maxAddressCount > addressCount) {
            DeliveryAddressEvent.ShowAddAddress(getAddressFlowUseCase())
        } else {
            DeliveryAddressEvent.AddAddressError
        }
        _events.value = Event(event)
    }

    /**
     * Posts an event only for a non-deliverable address; a deliverable one leaves state and events
     * unchanged.
     */
    fun checkDeliverable(deliveryAddress: DeliveryAddress) {
        if (!deliveryAddress.isDeliverable) {
            _events.value = Event(DeliveryAddressEvent.ShowNonDeliverableAddress)
        }
    }

    private fun loadDeliveryLocations() {
        _state.value = DeliveryAddressViewState.Loading
        viewModelScope.launch {
            // Cancellation is passed on; any other failure becomes the error state
            val result = try {
                val deliveryLocations = getDeliveryLocations.fetchDeliveryLocations(deliveryMethod)
                updateSuccess(deliveryLocations)
                Result.success(Unit)
            } catch (e: CancellationException) {
                // Rethrowing keeps a cancelled coroutine cancelled instead of showing GeneralError
                // for it.
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // updateSuccess sits inside the try, so an exception it throws also ends in
            // handleError.
            result.onFailure { handleError(it) }
        }

        _bookedSlotInfo.value = getBookedSlotInfoText()?.toString()
    }

    /**
     * The string keys tell Dagger which factory argument fills which assisted constructor
     * parameter, so they must match on both sides.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("method") deliveryMethod: DeliveryMethod,
            @Assisted("shippingGroup") shippingGroup: ShippingGroupData?,
        ): DeliveryAddressViewModel
    }
}
