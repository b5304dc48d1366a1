/*
 * Loads the user's home delivery locations, picks one and passes it to the slot booking delegate,
 * which then loads the slots for that address. The pick is the location matching the basket's DDID
 * or else the default address. The slot booking side lives in slotBookingDelegate: the class
 * implements SlotBookingViewModel through it, and most slot callbacks simply forward to it.
 * Address list state is kept in one StateFlow of DeliveryAddressListViewState, and one-off signals
 * such as errors and add-address navigation go out through LiveData of Event. The delegate is
 * given viewModelScope and this listener in init, before any slot call reaches it.
 */
package com.renmero.mobile.android.feature.slot.ui.delivery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.addresslist.delivery.DeliveryAddressListCallback
import com.renmero.mobile.android.feature.addresslist.delivery.DeliveryAddressListEvent
import com.renmero.mobile.android.feature.addresslist.delivery.DeliveryAddressListViewState
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.feature.slot.ui.slot.SlotBookingViewModel
import com.renmero.mobile.android.feature.slot.ui.slot.SlotBookingViewModelDelegate
import com.renmero.mobile.android.lib.address.domain.AddressFlow
import com.renmero.mobile.android.lib.address.domain.GetAddressFlowUseCase
import com.renmero.mobile.android.lib.address.domain.GetDeliveryLocationsUseCase
import com.renmero.mobile.android.lib.address.domain.analytics.DeliverySelectorPageViewReporter
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.mapper.AddressMapper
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
import org.joda.time.LocalDate

/**
 * slotBookingDelegate is supplied at creation through Factory, while the other dependencies are
 * injected; the delegate is shared state, so every slot action here changes what slotStateFlow and
 * slotLiveData report.
 */
class DeliveryChannelViewModel @AssistedInject constructor(
    @Assisted val slotBookingDelegate: SlotBookingViewModelDelegate,
    private val getDeliveryLocations: GetDeliveryLocationsUseCase,
    private val getBasketDDID: GetBasketDDIDUseCase,
    private val config: Config,
    private val deliverySelectorPageViewReporter: DeliverySelectorPageViewReporter,
    private val getAddressFlowUseCase: GetAddressFlowUseCase,
    private val addressMapper: AddressMapper,
) : AutoClearViewModel(),
    SlotBookingViewModel by slotBookingDelegate,
    DeliveryAddressListCallback,
    SlotBookingViewModel.OnSlotChangeAddressClickedListener {

    /**
     * Every update copies the current value, so fields not named in a copy call keep their earlier
     * values.
     */
    private val viewStateFlow = MutableStateFlow(DeliveryAddressListViewState())
    val viewState: StateFlow<DeliveryAddressListViewState> = viewStateFlow.asStateFlow()

    /**
     * Each signal is wrapped in Event before it is posted, so it is sent once per call rather than
     * kept as state.
     */
    private val mutableEvents = MutableLiveData<Event<DeliveryAddressListEvent>>()
    val events: LiveData<Event<DeliveryAddressListEvent>> = mutableEvents

    init {
        // The delegate's coroutines run in viewModelScope, so they are cancelled when this view
        // model is cleared.
        slotBookingDelegate.setCoroutineScope(viewModelScope)
        slotBookingDelegate.setOnSlotChangeAddressClickedListener(this)
    }

    /**
     * These are getters, so they read from the delegate on every access instead of caching a
     * value.
     */
    val slotLiveData get() = slotBookingDelegate.getEvents()
    val slotStateFlow get() = slotBookingDelegate.getViewState()

    /**
     * These overrides only forward to the delegate, which already backs the interface through
     * class delegation.
     */
    override fun onOnDemandSlotDisplayed(index: Int, slotReference: SlotReference) {
        slotBookingDelegate.onOnDemandSlotDisplayed(index, slotReference)
    }

    override fun onFlipperNextClicked() {
        slotBookingDelegate.onFlipperNextClicked()
    }

    override fun onFlipperPreviousClicked() {
        slotBookingDelegate.onFlipperPreviousClicked()
    }

    override fun onMultiDaySlotDisplayed(index: Int, slotReference: SlotReference) {
        slotBookingDelegate.onMultiDaySlotDisplayed(index, slotReference)
    }

    override fun onSlotReferenceSelected(slotReference: SlotReference) {
        slotBookingDelegate.onSlotReferenceSelected(slotReference)
    }

    override fun onStandardSlotSelected(slot: PricedSlot.Standard) {
        slotBookingDelegate.onStandardSlotSelected(slot)
    }

    override fun onShippingGroupChanged(address: DeliveryAddress, shippingGroup: String?) {
        slotBookingDelegate.onShippingGroupChanged(address, shippingGroup)
    }

    override fun onSwitcherSecondaryClicked() {
        slotBookingDelegate.onSwitcherSecondaryClicked()
    }

    override fun onSwitcherPrimaryClicked() {
        slotBookingDelegate.onSwitcherPrimaryClicked()
    }

    override fun onAddressSelectionClosed() {
        viewStateFlow.value = viewStateFlow.value.copy(showAddressSelection = false)
    }

    override fun onAddressClicked() {
        slotBookingDelegate.onAddressClicked()
    }

    /**
     * The delegate calls this through the listener registered in init, which opens the address
     * list over the slot view.
     */
    override fun onSlotChangeAddressClicked() {
        viewStateFlow.value = viewStateFlow.value.copy(showAddressSelection = true)
    }

    /**
     * Reloads with initialCall and isNewAddress both false, so a DDID match will not trigger a
     * channel selection prompt.
     */
    override fun onRetry() = loadDeliveryLocations()

    override fun onAddNewAddressClicked() {
        reportPageView()
        // currentAddressListSize is updated only after a successful load. With
        // maxDeliveryAddressCount 5 and 5 saved addresses this gives AddAddressError; with 4 it
        // picks a flow from the address flow setting.
        val addAddressEvent = if (config.maxDeliveryAddressCount > viewStateFlow.value.currentAddressListSize) {
            // The when covers every AddressFlow value; UK_POSTCODE and INTERNATIONAL both lead to
            // the same ShowAddAddress event.
            when(getAddressFlowUseCase()) {
                AddressFlow.UK_POSTCODE -> DeliveryAddressListEvent.ShowAddAddress
                AddressFlow.INTERNATIONAL -> DeliveryAddressListEvent.ShowAddAddress
                AddressFlow.MANUAL_FORM -> DeliveryAddressListEvent.ShowAddAddressInternationalFlow
                AddressFlow.MANUAL_FORM_MAP -> DeliveryAddressListEvent.ShowAddAddressMapFlow
                AddressFlow.MANUAL_FORM_POSTCODE -> DeliveryAddressListEvent.ShowAddAddressJapanFlow
            }
        } else {
            DeliveryAddressListEvent.AddAddressError
        }
        mutableEvents.value = Event(addAddressEvent)
    }

    override fun onDeliverySlotClicked(
        location: DeliveryLocation,
        isAddressMatchedWithDefaultDDID: Boolean,
        initialCall: Boolean,
        isNewAddress: Boolean,
    ) {
        val selectedAddress = addressMapper.toDeliveryAddress(location.deliveryLocationAddress, DeliveryMethod.HOME_DELIVERY)
        // The report is sent before the deliverability check, so addresses that cannot be
        // delivered to are reported as well.
        reportSelectedAddress(selectedAddress)
        // Only a deliverable address is stored and gets slots loaded. An undeliverable one shows
        // an error only outside the initial load, so the automatic pick on first load never raises
        // AddressSelectionError.
        if (location.deliveryLocationAddress.deliverableInCurrentRegion) {
            viewStateFlow.value = viewStateFlow.value.copy(
                selectedDeliveryAddress = location,
                showAddressSelection = false,
            )
            slotBookingDelegate.loadAvailableSlots(selectedAddress, isAddressMatchedWithDefaultDDID, DeliveryMethod.HOME_DELIVERY, isNewAddress)
        } else if (!initialCall) {
            mutableEvents.value = Event(DeliveryAddressListEvent.AddressSelectionError)
        }
    }

    fun reportPageView() {
        deliverySelectorPageViewReporter.reportDeliveryMethodSelected(DeliveryMethod.HOME_DELIVERY)
    }

    /**
     * Nothing is reported when the mapped address has no deliveryReference; the function then
     * returns null.
     */
    private fun reportSelectedAddress(deliveryAddress: DeliveryAddress) = deliveryAddress.deliveryReference?.let {
        deliverySelectorPageViewReporter.reportDeliveryMethodWithReference(DeliveryMethod.HOME_DELIVERY, it)
    }

    /**
     * Only a null value counts as "not loaded". Loading, Success and Error states all skip the
     * load, so a failed load is retried only through onRetry.
     */
    fun loadDeliveryLocationsIfNeeded() {
        if (viewStateFlow.value.deliveryLocations == null) {
            loadDeliveryLocations()
        }
    }

    fun resetSlots() {
        slotBookingDelegate.onSlotsViewed()
    }

    fun refreshSlots() {
        slotBookingDelegate.onPageViewed()
    }

    @AssistedFactory
    interface Factory {
        fun create(slotBookingDelegate: SlotBookingViewModelDelegate): DeliveryChannelViewModel
    }

    fun selectDate(date: LocalDate) {
        slotBookingDelegate.updateStartDate(date)
    }

    /**
     * Loads the home delivery locations and selects one of them.
     * @param initialCall - whether this is the initial load; when true, a location matching the basket DDID requests channel selection and address selection errors are not reported
     */
    fun loadDeliveryLocations(initialCall: Boolean = false, isNewAddress: Boolean = false) {
        // The Loading state is set before the coroutine starts, so observers see it at once.
        viewStateFlow.value = viewStateFlow.value.copy(deliveryLocations = Resource.Loading)
        viewModelScope.launch {
            try {
                val deliveryLocations = getDeliveryLocations(deliveryMethod = DeliveryMethod.HOME_DELIVERY)
                // Sorting on a Boolean in descending order puts true first, and the sort is
                // stable. For example, [A(no), B(default), C(no)] becomes [B, A, C].
                val sortedLocations = deliveryLocations.sortedByDescending { it.deliveryLocationAddress.isDefault }

                viewStateFlow.value = viewStateFlow.value.copy(
                    deliveryLocations = Resource.Success(sortedLocations),
                    currentAddressListSize = sortedLocations.size,
                )

                // An empty list skips the DDID lookup, so no address is selected and no slots are
                // loaded.
                if (sortedLocations.isNotEmpty()) {
                    selectAddressMatchedWithDDIDorDefault(sortedLocations, initialCall, isNewAddress)
                }
            } catch (cause: CancellationException) {
                throw cause
            } catch (error: Throwable) {
                viewStateFlow.value = viewStateFlow.value.copy(
                    deliveryLocations = Resource.Error(R.string.delivery_locations_error),
                )
            }
        }
    }

    /**
     * The caller only passes a non-empty list, which keeps last() below from throwing.
     */
    private suspend fun selectAddressMatchedWithDDIDorDefault(deliveryLocations: List<DeliveryLocation>, initialCall: Boolean, isNewAddress: Boolean) {
        when (val result = getBasketDDID.invoke()) {
            is Result.Success -> {
                val ddid = result.value
                if (ddid != null) {
                    val addressByDDID = deliveryLocations.findMatchingLocation(ddid)
                    // The DDID match is chosen only on the initial load, and it also asks the user
                    // to confirm the channel. On later loads the DDID is ignored for choosing, but
                    // whether it matched is still passed on.
                    val addressToBeSelected = if (initialCall && addressByDDID != null) {
                        mutableEvents.value = Event(DeliveryAddressListEvent.RequestChannelSelection)
                        addressByDDID
                    } else {
                        // The list is sorted with defaults first, so this finds the first default.
                        // If no address is default, it takes the last one, e.g. C from [A, B, C].
                        deliveryLocations.firstOrNull { it.deliveryLocationAddress.isDefault } ?: deliveryLocations.last()
                    }
                    // Passing through onDeliverySlotClicked applies the same deliverability check
                    // and reporting as a user tap.
                    onDeliverySlotClicked(addressToBeSelected, addressByDDID != null, initialCall, isNewAddress)
                } else {
                    // show prompt for channel selection
                    mutableEvents.value = Event(DeliveryAddressListEvent.RequestChannelSelection)
                }
            }
            is Result.Failure -> {
                // A failed DDID lookup replaces the Success list that was just shown with the
                // error state.
                viewStateFlow.value = viewStateFlow.value.copy(
                    deliveryLocations = Resource.Error(R.string.delivery_locations_error),
                )
            }
        }
    }

    private fun List<DeliveryLocation>.findMatchingLocation(deliveryReference: DeliveryReference): DeliveryLocation? {
        return find {
            // A location matches only if its deliveryId equals the reference and it can be
            // delivered to in the current region, so an undeliverable match counts as no match.
            it.deliveryLocationAddress.deliveryId == deliveryReference && it.deliveryLocationAddress.deliverableInCurrentRegion
        }
    }
}
