/*
 * Loads the user's delivery addresses when the view model is created and again on request,
 * publishing Loading and then Success or Error through viewState. One-shot actions such as
 * navigation and error prompts go out separately through event. Every load sets Loading, runs the
 * use case on the io scheduler, delivers results on the main thread and passes the subscription to
 * the base class via addDisposable. The count from the last successful load is checked against
 * config.maxAddressCount before the add-address flow opens.
 */
package com.renmero.mobile.android.feature.address.book.ui.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.address.DeliverabilityFromRegionProvider
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.address.analytics.AddressPageEventReporter
import com.renmero.mobile.android.feature.address.book.domain.usecase.GetDeliveryAddressesUseCase
import com.renmero.mobile.android.lib.address.domain.GetAddressFlowUseCase
import com.renmero.mobile.android.lib.config.model.Config
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class AddressListViewModel @Inject constructor(
    private val schedulers: AppSchedulers,
    private val config: Config,
    private val getDeliveryAddressesUseCase: GetDeliveryAddressesUseCase,
    private val addressPageEventReporter: AddressPageEventReporter,
    private val isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
    private val getAddressFlowUseCase: GetAddressFlowUseCase,
) : AutoClearViewModel() {

    /**
     * Set only by onAddressesLoaded. It stays 0 until a load succeeds, so adding is allowed before
     * then whenever the configured limit is above zero.
     */
    private var addressCount = 0

    private val mutableViewState: MutableLiveData<AddressListViewState> = MutableLiveData()
    val viewState: LiveData<AddressListViewState> = mutableViewState

    private val mutableEvent: MutableLiveData<Event<AddressListEvent>> = MutableLiveData()
    val event: LiveData<Event<AddressListEvent>> = mutableEvent

    init {
        // Loading starts in the constructor, so the first state observers receive is Loading or a
        // later one.
        loadAddresses()
    }

    fun loadAddresses() {
        subscribeToLoadAddressStream()
    }

    fun onAddAddressClicked() {
        addressPageEventReporter.reportPageRetried()
        // Adding is only allowed while below the configured address limit
        if (config.maxAddressCount > addressCount) {
            // For example, with maxAddressCount 5 and 4 loaded addresses, 5 > 4 opens the flow;
            // with 5 addresses it emits AddAddressError.
            mutableEvent.value = Event(AddressListEvent.ShowAddAddress(getAddressFlowUseCase()))
        } else {
            mutableEvent.value = Event(AddressListEvent.AddAddressError)
        }
    }

    fun onRegionAddressSelected(address: DeliverabilityFromRegionProvider) {
        // With the flag on, no reload runs and viewState keeps its current value.
        if (isFeatureEnabledUseCase(FeatureFlag.ENABLE_BASKET_SPLIT)) {
            mutableEvent.value = Event(AddressListEvent.NavigateToBasket)
        } else {
            // The custom callback still calls onAddressesLoaded first, so the count and list
            // update before the deliverability check. The message comes only after the reload
            // succeeds; on failure onError runs and no message is sent.
            subscribeToLoadAddressStream { addresses ->
                onAddressesLoaded(addresses)

                if (!address.isDeliverable) {
                    mutableEvent.value = Event(AddressListEvent.ShowNonDeliverableFromRegionMessage)
                }
            }
        }
    }

    fun onAddressDetailClicked(address: DeliveryAddress) {
        mutableEvent.value = Event(AddressListEvent.ShowAddressDetail(address))
    }

    fun onAddressesLoaded(addresses: List<DeliveryAddress>) {
        addressCount = addresses.count()
        mutableViewState.value = AddressListViewState.Success(addresses)
    }

    /**
     * The throwable is only logged at debug level, and the view gets Error without any details.
     */
    private fun onError(throwable: Throwable) {
        Timber.d(throwable)
        mutableViewState.value = AddressListViewState.Error
    }

    fun onAddressListExited() {
        addressPageEventReporter.reportSearchCompleted()
    }

    /**
     * The default callback stores the list and count; callers can pass their own to act after the
     * data arrives.
     */
    fun subscribeToLoadAddressStream(onSuccess: (List<DeliveryAddress>) -> Unit = ::onAddressesLoaded) {
        mutableViewState.value = AddressListViewState.Loading
        val disposable = getDeliveryAddressesUseCase()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(
                { addresses -> onSuccess(addresses) },
                { throwable -> onError(throwable) },
            )
        addDisposable(disposable)
    }
}
