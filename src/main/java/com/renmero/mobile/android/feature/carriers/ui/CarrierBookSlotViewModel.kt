/*
 * Drives a delivery slot booking screen, from choosing an address and a carrier or delivery method
 * through to booking a slot. Addresses come from the address delegate, and the current location
 * picks a delivery method. Slots fetched for that method are cached per method in slotsByMethod. A
 * selector is then built, in either carrier or method form, and a layout is mapped for the
 * selected option. Slot booking and confirmation go through the slot delegate, and their results
 * become navigation events, dialog flags or error notifications. The cache, selectedCarrierId and
 * the selector in the view state must be filled in that order before a layout can be shown.
 */
package com.renmero.mobile.android.feature.carriers.ui

import android.content.res.Resources

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.address.LatLong
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.core.common.ui.BaseViewModel
import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.feature.addresslist.AddressSelectViewModelDelegate
import com.renmero.mobile.android.feature.carriers.domain.usecase.GetPriceRangeForCouriersUseCase
import com.renmero.mobile.android.feature.carriers.domain.usecase.GetSlotGroupingTypeUseCase
import com.renmero.mobile.android.feature.carriers.ui.components.model.DeliveryOptionViewState
import com.renmero.mobile.android.feature.carriers.ui.mapper.CarrierLayoutPresentationMapper
import com.renmero.mobile.android.feature.carriers.ui.mapper.CarrierSelectorPresentationMapper
import com.renmero.mobile.android.feature.carriers.ui.mapper.MethodLayoutPresentationMapper
import com.renmero.mobile.android.feature.carriers.ui.mapper.MethodSelectorPresentationMapper
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.feature.slot.domain.SetRegionChangeFromUserUseCase
import com.renmero.mobile.android.feature.slot.ui.SlotBookingResult
import com.renmero.mobile.android.feature.slot.ui.SlotConfirmationResult
import com.renmero.mobile.android.feature.slot.ui.SlotSelectionViewModelDelegate
import com.renmero.mobile.android.lib.address.domain.SetCustomerDeliveryPropositionUseCase
import com.renmero.mobile.android.lib.address.domain.analytics.DeliverySelectorPageViewReporter
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.mapper.AddressMapper
import com.renmero.mobile.android.lib.address.ui.model.AutoCompleteResult
import com.renmero.mobile.android.lib.basket.domain.usecase.GetOrderItemsUseCase
import com.renmero.mobile.android.lib.order.analytics.OrderItemsAnalyticsMapper
import com.renmero.mobile.android.lib.order.ui.mapper.OrderItemsPresentationMapper
import com.renmero.mobile.android.lib.slot.analytics.AddressPageEventMapper
import com.renmero.mobile.android.lib.slot.domain.GetAvailabilitySlotsUseCase
import com.renmero.mobile.android.lib.slot.domain.model.AvailabilitySlots
import com.renmero.mobile.android.lib.subscription.analytics.SubscriptionEventMapper
import com.renmero.mobile.android.lib.subscription.domain.GetDeliveryPassUseCase
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.ShippingGroup
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import com.renmero.mobile.core.basket.domain.model.SlotConfiguration
import com.renmero.mobile.core.basket.domain.usecase.GetBookedSlotInfoTextUseCase

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import java.util.UUID
import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

import timber.log.Timber

@StabilityInferred(parameters = 0)
internal class CarrierBookSlotViewModel @AssistedInject constructor(
    @Assisted("shippingGroupData")
    val shippingGroupData: ShippingGroupData?,
    @Assisted("slotConfiguration")
    val slotConfiguration: SlotConfiguration,
    @Assisted("carriersColumnsCount")
    private val carriersColumnsCount: Int,
    @Assisted("isCheckingOut")
    val isCheckingOut: Boolean,
    @Assisted("isEditOrder")
    private val isEditOrder: Boolean,
    private val slotSelectionDelegate: SlotSelectionViewModelDelegate,
    private val addressSelectViewModelDelegate: AddressSelectViewModelDelegate,
    private val carrierSelectorPresentationMapper: CarrierSelectorPresentationMapper,
    private val methodsSelectorPresentationMapper: MethodSelectorPresentationMapper,
    private val carriersLayoutPresentationMapper: CarrierLayoutPresentationMapper,
    private val methodsLayoutPresentationMapper: MethodLayoutPresentationMapper,
    private val deliverySelectorPageViewReporter: DeliverySelectorPageViewReporter,
    private val getDeliveryPass: GetDeliveryPassUseCase,
    private val getSlots: GetAvailabilitySlotsUseCase,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val getPricesForCouriers: GetPriceRangeForCouriersUseCase,
    private val getOrderItems: GetOrderItemsUseCase,
    private val setCustomerDeliveryProposition: SetCustomerDeliveryPropositionUseCase,
    private val setRegionChangeFromUser: SetRegionChangeFromUserUseCase,
    private val orderItemsPresentationMapper: OrderItemsPresentationMapper,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val orderItemsAnalyticsMapper: OrderItemsAnalyticsMapper,
    private val addressMapper: AddressMapper,
    private val addressPageEventMapper: AddressPageEventMapper,
    private val basketManager: BasketManager,
    private val dispatchers: AppCoroutinesDispatchers,
    private val resources: Resources,
    private val analyticsManager: AnalyticsManager,
    private val bookedSlotInfoUseCase: GetBookedSlotInfoTextUseCase,
    getSlotGroupingType: GetSlotGroupingTypeUseCase,
) : BaseViewModel<CarrierBookSlotViewState, CarrierBookSlotEvent>(CarrierBookSlotViewState()),
    CarrierBookSlotCallbacks {

    // Holds either a carrier id, in carrier mode for home delivery, or a DeliveryMethod name, in
    // method mode or for collection. See updateSelectedCarrierId. It serves as the selected option
    // id for both selectors, and showCarrierLayout uses it to pick the carrier.
    private var selectedCarrierId: String? = null
    // Stays null until loadDeliveryPass succeeds. Any layout mapped before then receives null.
    private var deliveryPassSubscription: Subscription? = null
    private val notificationController = NotificationController()
    // Computed once at construction from slotConfiguration and never changed afterwards. Every
    // Carriers/Methods branch in this class depends on it.
    private val selectorDisplayMode = getSlotGroupingType(slotConfiguration)

    // Keyed by the delivery method of the location the slots were fetched for. Each new fetch for
    // a method overwrites the earlier entry. Option switches read this cache and only fall back to
    // the address pickers when an entry is missing.
    private var slotsByMethod: MutableMap<DeliveryMethod, Pair<DeliveryLocation, AvailabilitySlots>> =
        mutableMapOf()

    // Exposes the notification stream that emitErrorNotification feeds.
    val notificationState = notificationController.notifications

    // Starts three independent coroutines, so the delivery pass or the order items may arrive
    // after the first layout has been mapped.
    init {
        loadDeliveryPass()
        loadOrderItems()
        loadAddresses(checkDeliveryDestination = true)
    }

    // Returns null when there is no page view id or no current basket. Otherwise it records the
    // checkout order button event and returns the id that recordEvent gives back.
    private fun createCheckoutWalkPageId(): UUID? {
        val pageViewId = pageViewEventReporterHelper.getPageViewId() ?: return null
        val orderReference: OrderReference = basketManager.currentBasket?.orderReference ?: return null
        val addressPageEvent = addressPageEventMapper.checkoutOrderButtonEvent(pageViewId, orderReference)
        return analyticsManager.recordEvent(addressPageEvent)
    }

    // If a pending location is waiting, for example one chosen on another screen, it is applied as
    // the selected address.
    override fun onScreenResumed() {
        // Clears Checkout groups dialog when screen is resumed.
        updateState { it.copy(showCheckoutGroupsChanged = null) }
        // The pending location goes through the same path as any other selection, including the
        // deliverability check and the slot fetch.
        addressSelectViewModelDelegate.getPendingLocation()?.also(::onAddressSelected)
    }

    // Reloads addresses around the new position without checking the delivery destination.
    fun onLatLongChanged(latLong: LatLong) = loadAddresses(latLong)

    // Stores the id first, then updates the selector's highlighted option, then loads the content
    // for that option. If no selector exists yet, the state is returned unchanged but the content
    // is still loaded.
    override fun onDeliveryOptionSelected(option: DeliveryOptionViewState) {
        selectedCarrierId = option.id
        updateState { state ->
            state.selector ?: return@updateState state
            // In carrier mode the mapper also receives the column count, so it can lay out the
            // carrier grid.
            when (selectorDisplayMode) {
                SelectorDisplayMode.Carriers -> {
                    state.copy(selector = carrierSelectorPresentationMapper.updateSelectedCarrier(
                        state.selector, option.id, carriersColumnsCount))
                }
                SelectorDisplayMode.Methods -> {
                    state.copy(selector = methodsSelectorPresentationMapper.updateSelectedMethod(
                        state.selector, option.id))
                }
            }
        }

        // A Carrier option always shows the cached home delivery slots. A Method option shows the
        // cached slots for its own method. When the cache has no entry, either one falls back to
        // the address picker.
        when (option) {
            is DeliveryOptionViewState.Carrier -> loadSlotsForHomeDelivery()
            is DeliveryOptionViewState.Method -> selectDeliveryMethodLayout(option.deliveryMethod)
        }
    }

    // Re-applies whatever option the selector already marks as selected. Nothing happens if there
    // is no selector or no option with that id.
    override fun selectCurrentDeliveryOption() {
        with(state.value.selector) {
            // The receiver is the nullable selector, so this?.options and this.selectedOptionId
            // both refer to it.
            val selectedOption = this?.options?.firstOrNull { it.id == this.selectedOptionId }
            if (selectedOption != null) {
                onDeliveryOptionSelected(selectedOption)
            }
        }
    }

    // Opens the address or collection picker for the method without touching the slot cache.
    override fun onDeliveryMethodClick(deliveryMethod: DeliveryMethod) =
        loadCarriersForMethod(deliveryMethod)

    // Shows the loader and books the slot on the IO dispatcher. The address, order id and shipping
    // group all come from the current location and shippingGroupData, and either may be null.
    override fun onSlotSelected(slotReference: SlotReference) {
        updateState { it.copy(showContentLoader = true) }
        viewModelScope.launch(dispatchers.io()) {
            val response = slotSelectionDelegate.bookSlot(
                deliveryAddress = buildDeliveryAddress(),
                slotReference = slotReference,
                orderId = shippingGroupData?.orderId,
                isCheckingOut = isCheckingOut,
                pageId = PageId.DELIVERY_TYPE_SELECTION,
                shippingGroupType = shippingGroupData?.shippingGroupId,
            )
            // On success the loader is cleared before handling any outcome. Confirmed finishes the
            // screen with a destination worked out by resolveDestination. OrderChangesRequired
            // opens the confirmation screen. A change to another checkout group only raises a
            // dialog flag.
            if (response is Result.Success) {
                updateState { it.copy(showContentLoader = false) }
                when (val bookingResult = response.data) {
                    is SlotBookingResult.Confirmed -> emitEvent(
                        CarrierBookSlotEvent.FinishWithBookedSlot(
                            bookedSlot = bookingResult.bookedSlot,
                            destination = resolveDestination(),
                        )
                    )
                    is SlotBookingResult.OrderChangesRequired -> emitEvent(
                        CarrierBookSlotEvent.OpenSlotConfirmationScreen(
                            bookingResult.deliveryAddress,
                            bookingResult.response
                        )
                    )
                    is SlotBookingResult.OtherCheckoutGroupChanged -> updateState {
                        // The dialog opened here is closed again by onSlotCancelled or
                        // onSlotConfirmed.
                        it.copy(showOtherCheckoutGroupChangeDialog = true)
                    }
                }
            }
            // A failure clears the loader and shows a notification, but only when the error
            // carries a message.
            if (response is Result.Failure) {
                updateState { it.copy(showContentLoader = false) }
                response.error.message?.let(this@CarrierBookSlotViewModel::emitErrorNotification)
            }
        }
    }

    // Repeats the initial load, including the delivery destination match.
    override fun onRetry() = loadAddresses(checkDeliveryDestination = true)

    // Only reports the error to analytics. The screen state does not change.
    fun onLocationServiceError(locationServiceErrorMessage: String) {
        showLocationError(locationServiceErrorMessage)
    }

    // Uses the delegate's current location. Nothing happens if there is none.
    override fun onLocationRetry() {
        addressSelectViewModelDelegate.getCurrentLocation()?.also(::onAddressSelected)
    }

    override fun onPreselectedBannerHidden() {
        updateState { it.copy(showCarriersSelectionDialog = false) }
    }

    override fun onBasketUpdated() {
        updateState { it.copy(showCarriersSelectionDialog = true) }
    }

    // Closes the dialog first, then cancels the booking for this shipping group and the current
    // delivery id. The result of the cancel call is not used.
    override fun onSlotCancelled() {
        updateState { it.copy(showOtherCheckoutGroupChangeDialog = false) }
        viewModelScope.launch(dispatchers.io()) {
            slotSelectionDelegate.cancelBooking(
                shippingGroup = shippingGroupData?.shippingGroupId,
                deliveryReference = addressSelectViewModelDelegate.getCurrentLocation()?.deliveryLocationAddress?.deliveryId,
            )
        }
    }

    // Closes the dialog and shows the loader, then confirms the pending slot on the IO dispatcher
    // with the same address and group data that bookSlot uses.
    override fun onSlotConfirmed() {
        updateState { it.copy(showOtherCheckoutGroupChangeDialog = false) }
        updateState { it.copy(showContentLoader = true) }
        viewModelScope.launch(dispatchers.io()) {
            val response = slotSelectionDelegate.confirmSlot(
                isCheckingOut = isCheckingOut,
                shippingGroupType = shippingGroupData?.shippingGroupId,
                orderId = shippingGroupData?.orderId,
                deliveryAddress = buildDeliveryAddress(),
                pageId = PageId.DELIVERY_TYPE_SELECTION,
            )
            if (response is Result.Success) {
                updateState { it.copy(showContentLoader = false) }
                // Only OrderChangesRequired produces an event here. Any other successful result
                // just clears the loader.
                when (val confirmationResult = response.data) {
                    is SlotConfirmationResult.OrderChangesRequired -> emitEvent(
                        CarrierBookSlotEvent.OpenSlotConfirmationScreen(
                            confirmationResult.deliveryAddress,
                            confirmationResult.response
                        )
                    )
                }
            }
            if (response is Result.Failure) {
                updateState { it.copy(showContentLoader = false) }
                response.error.message?.let(this@CarrierBookSlotViewModel::emitErrorNotification)
            }
        }
    }

    // Called from the address adapters, screen resume, location retry and loadAddresses. The
    // layout is set to Loading first. For an undeliverable location no slots are fetched: the
    // layout keeps that Loading value and an error notification is shown.
    fun onAddressSelected(
        address: DeliveryLocation,
        isMatchedWithDDID: Boolean = false,
        isNewAddress: Boolean = false
    ) {
        updateState { it.copy(layoutData = Resource.Loading) }
        if (addressSelectViewModelDelegate.isDeliverableLocation(address)) {
            // The slot fetch reads the delegate's current location, not the address argument.
            loadSlotsForSelectedAddress(isMatchedWithDDID, isNewAddress)
        } else {
            val message = resources.getString(R.string.address_not_deliverable_message)
            emitErrorNotification(message)
        }
    }

    // requireNotNull throws IllegalArgumentException when the delegate has no current location.
    // The coroutine runs on the scope's default dispatcher. It stores the delivery proposition,
    // then the region change flag, and only then navigates back.
    override fun onReturnToBasketClick() {
        val address =
            requireNotNull(addressSelectViewModelDelegate.getCurrentLocation()).deliveryLocationAddress.deliveryId
        updateState { it.copy(showContentLoader = true) }
        viewModelScope.launch {
            setCustomerDeliveryProposition(address)
            setRegionChangeFromUser()
            updateState { it.copy(showContentLoader = false) }
            emitEvent(
                CarrierBookSlotEvent.NavigateBackToBasket(),
            )
        }
    }

    // Reports the subscription through the page view helper, which passes its context in as it,
    // and then navigates to the delivery pass screen.
    override fun onDeliveryPassSubscribed(subscription: Subscription) {
        pageViewEventReporterHelper.reportEvent {
            SubscriptionEventMapper.map(it, subscription)
        }
        emitEvent(CarrierBookSlotEvent.NavigateToDeliveryPass)
    }

    // Records the expand or collapse of the order items group as an analytics event.
    override fun onExpandedChanged(expanded: Boolean) {
        pageViewEventReporterHelper.reportEvent {
            orderItemsAnalyticsMapper.mapGroupExpandedEvent(it, expanded)
        }
    }

    // A null result is ignored. Otherwise the result's id is turned into a map position, and
    // collection addresses are loaded there. When no position is found, the collection addresses
    // error is shown instead.
    fun onSearchResultSelected(result: AutoCompleteResult?) {
        result ?: return
        updateState { it.copy(layoutData = Resource.Loading) }
        viewModelScope.launch {
            val mapPositionUpdate = addressSelectViewModelDelegate.getPositionForSearchResult(result.idValue)
            if (mapPositionUpdate != null) {
                loadAddresses(
                    latLong = mapPositionUpdate.latLong,
                    checkDeliveryDestination = false,
                    isNewAddress = false,
                    method = DeliveryMethod.CUSTOMER_COLLECTION,
                )
            } else {
                updateState { it.copy(layoutData = Resource.Error(ErrorRes.CollectionAddresses)) }
            }
        }
    }

    // Only success is handled. A failure leaves deliveryPassSubscription null.
    private fun loadDeliveryPass() {
        viewModelScope.launch {
            getDeliveryPass()
                .onSuccess {
                    deliveryPassSubscription = it
                }
        }
    }

    // Runs on the IO dispatcher. The group name falls back to an empty string when
    // shippingGroupData is null, and a failed response leaves orderItemsState unchanged.
    private fun loadOrderItems() {
        viewModelScope.launch(dispatchers.io()) {
            val response = getOrderItems(shippingGroupData)
            if (response is Result.Success) {
                val orderItems = orderItemsPresentationMapper.map(
                    groupName = shippingGroupData?.shippingGroupName.orEmpty(),
                    items = response.data,
                )
                updateState { state ->
                    state.copy(
                        orderItemsState = orderItems,
                    )
                }
            }
        }
    }

    // Flow: the delegate loads addresses for the configured shipping groups near the given
    // position. Then, optionally, the delivery destination is matched. Finally either the current
    // location is selected, or the picker for the method opens, defaulting to home delivery.
    private fun loadAddresses(
        latLong: LatLong? = null,
        checkDeliveryDestination: Boolean = false,
        isNewAddress: Boolean = false,
        method: DeliveryMethod? = null,
    ) {
        updateState { it.copy(layoutData = Resource.Loading) }
        viewModelScope.launch {
            addressSelectViewModelDelegate.loadAddresses(
                shippingGroups = slotConfiguration.shippingGroups,
                position = latLong,
                method = method,
            )
            // The match only runs when asked for, and the result is passed on to decide whether a
            // change in checkout groups sends the user back to the basket.
            val isMatchedWithDDID = if (checkDeliveryDestination) {
                addressSelectViewModelDelegate.isMatchedWithDeliveryDestination(selectorDisplayMode)
            } else {
                false
            }
            // also returns the non-null location, so the elvis branch runs only when the delegate
            // has no current location.
            addressSelectViewModelDelegate.getCurrentLocation()?.also { currentLocation ->
                onAddressSelected(currentLocation, isMatchedWithDDID, isNewAddress)
            } ?: loadCarriersForMethod(method ?: DeliveryMethod.HOME_DELIVERY)
        }
    }

    // Returns the launched Job. It exits silently when there is no current location or the
    // location has no delivery method, which leaves the layout as it was.
    private fun loadSlotsForSelectedAddress(isMatchedWithDDID: Boolean, isNewAddress: Boolean) =
        viewModelScope.launch {
            val currentLocation = addressSelectViewModelDelegate.getCurrentLocation() ?: return@launch
            val deliveryMethod = currentLocation.deliveryMethod ?: return@launch

            // Cancellation is rethrown; any other failure shows the slots error.
            try {
                val slotDeliveryId = currentLocation.deliveryLocationAddress.deliveryId
                // Multi-day slots are requested only for collection, and only when the flag is on.
                // Home delivery never asks for them.
                val isMultiDaySlotEnabled = isFeatureEnabled(FeatureFlag.MULTI_DAY_SLOTS)
                        && deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION
                // The shipping group becomes an empty string when shippingGroupData is null.
                val availabilitySlots = getSlots(
                    deliveryReference = slotDeliveryId,
                    deliveryMethod = deliveryMethod,
                    shippingGroup = shippingGroupData?.shippingGroupId.orEmpty(),
                    shouldExposeMultiDaySlots = isMultiDaySlotEnabled
                )
                val slotsResult = currentLocation to availabilitySlots
                // The cache is written before any branching, so later option switches can reuse
                // these slots even when the UI navigates away.
                slotsByMethod[deliveryMethod] = slotsResult

                // When the destination matched and the checkout groups changed, the screen goes
                // back to the basket. The selector, the layout and the checkout groups dialog are
                // all left untouched.
                if (isMatchedWithDDID && availabilitySlots.checkoutGroupsChanged == true) {
                    val shouldHandleCollection = !isNewAddress
                    emitEvent(
                        CarrierBookSlotEvent.NavigateBackToBasket(newAddress = isNewAddress)
                    )
                } else {
                    // Order matters here. handleSlotsLoaded reads the selector from the state, so
                    // the id and the selector must be updated first.
                    if (availabilitySlots.hasSlots) {
                        updateSelectedCarrierId()
                        handleShippingGroupsChanged(slotConfiguration.shippingGroups)
                        handleSlotsLoaded(slotsResult)
                    } else {
                        // Without slots no selector is built, and the layout shows the empty state
                        // for this method and location.
                        updateState {
                            it.copy(
                                layoutData = Resource.Success(
                                    SlotBookingLayoutData.NoSlots(
                                        deliveryMethod = deliveryMethod,
                                        deliveryLocation = currentLocation
                                    )
                                )
                            )
                        }
                    }

                    // A null flag counts as unchanged. Example: with no pending location and a
                    // current method of HOME_DELIVERY, null != HOME_DELIVERY makes
                    // isDeliveryTypeChanged true.
                    val isCheckoutGroupsChanged = availabilitySlots.checkoutGroupsChanged ?: false
                    val pendingLocation = addressSelectViewModelDelegate.getPendingLocation()
                    val isDeliveryTypeChanged =
                        pendingLocation?.deliveryMethod != currentLocation.deliveryMethod
                    updateCheckoutGroups(isCheckoutGroupsChanged, isDeliveryTypeChanged)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled scope never shows the slots error.
                throw e
            } catch (throwable: Throwable) {
                // Every other failure from the fetch, the selector or the layout mapping ends in
                // the FetchingSlots error.
                Timber.d(throwable)
                updateState { it.copy(layoutData = Resource.Error(ErrorRes.FetchingSlots)) }
            }
        }

    // Carrier mode builds its selector from the cached home delivery slots. Method mode builds it
    // from the shipping groups.
    private fun handleShippingGroupsChanged(shippingGroups: List<ShippingGroup>) {
        when (selectorDisplayMode) {
            SelectorDisplayMode.Carriers -> updateCarrierSelector()
            SelectorDisplayMode.Methods -> updateMethodSelector(shippingGroups)
        }
    }

    // Does nothing in carrier mode. If a group is given whose id differs from the current basket
    // id, the banner comes from that group's fulfillment, but only when the group has a slot.
    // Otherwise the general booked slot text is used.
    fun updatePreselectedSlotBanner() {
        if (selectorDisplayMode == SelectorDisplayMode.Carriers) return

        viewModelScope.launch(dispatchers.io()) {
            // Cancellation is rethrown; any other failure is only logged.
            try {
                if (shippingGroupData != null &&
                    shippingGroupData.shippingGroupId != basketManager.currentBasket?.id
                ) {
                    // When the group has no slot, the banner keeps its previous value.
                    if (shippingGroupData.slot != null) {
                        updateState {
                            it.copy(deliveryBanner = bookedSlotInfoUseCase.getBookedSlotInfoText(shippingGroupData.fulfillment)?.toString())
                        }
                    }
                } else {
                    updateState { it.copy(deliveryBanner = bookedSlotInfoUseCase()?.toString()) }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (throwable: Throwable) {
                // Only the message is logged. The banner is left as it was.
                Timber.e(throwable.message)
            }
        }
    }

    // With no selector, nothing is shown. first throws when no option carries the selected id, and
    // inside loadSlotsForSelectedAddress that failure becomes the slots error.
    private fun handleSlotsLoaded(slotsResult: Pair<DeliveryLocation, AvailabilitySlots>) {
        with(state.value.selector) {
            when (this?.options?.first { it.id == this.selectedOptionId }) {
                is DeliveryOptionViewState.Carrier -> showCarrierLayout(slotsResult)
                is DeliveryOptionViewState.Method -> showMethodLayout(slotsResult)
                null -> Unit
            }
        }
    }

    // Reuses the cached slots for the method. If none are cached, the method's address picker
    // opens.
    private fun selectDeliveryMethodLayout(deliveryMethod: DeliveryMethod) {
        val result = slotsByMethod[deliveryMethod]

        if (result != null) showMethodLayout(result) else loadCarriersForMethod(deliveryMethod)
    }

    // When no carrier has been chosen, the first carrier is used. The local value shadows the
    // field and does not store anything. Carrier details are also kept by id in the state so they
    // can be looked up later.
    private fun showCarrierLayout(slotsResult: Pair<DeliveryLocation, AvailabilitySlots>) =
        updateState { state ->
            val selectedCarrierId = selectedCarrierId ?: slotsResult.second.carriersDetails.first().id

            val layoutData = carriersLayoutPresentationMapper.mapLayout(
                locationData = slotsResult,
                selectedCarrier = slotsResult.second.carriersDetails
                    .first { it.id == selectedCarrierId },
                deliveryPassSubscription = deliveryPassSubscription,
                callbacks = this,
            )
            state.copy(
                carriersDetails = slotsResult.second.carriersDetails.associateBy { it.id },
                layoutData = layoutData
            )
        }

    // Passes the view model as callbacks and wraps the mapped layout in Success.
    private fun showMethodLayout(slotsResult: Pair<DeliveryLocation, AvailabilitySlots>) =
        updateState { state ->
            val layoutData = methodsLayoutPresentationMapper
                .mapLayout(slotsResult, deliveryPassSubscription, this)

            state.copy(layoutData = Resource.Success(layoutData))
        }

    // Always shows home delivery, whatever the current location's method is.
    private fun loadSlotsForHomeDelivery() {
        val result = slotsByMethod[DeliveryMethod.HOME_DELIVERY]

        if (result != null) showCarrierLayout(result) else loadCarriersForMethod(DeliveryMethod.HOME_DELIVERY)
    }

    // Returns null when there is no current location or it has no delivery method. bookSlot and
    // confirmSlot then receive a null address.
    private fun buildDeliveryAddress(): DeliveryAddress? {
        val currentLocation = addressSelectViewModelDelegate.getCurrentLocation() ?: return null
        val deliveryMethod = currentLocation.deliveryMethod ?: return null
        return addressMapper.toDeliveryAddress(currentLocation.deliveryLocationAddress, deliveryMethod)
    }

    // Returns without any state change when the delegate has no list for the method. The adapters
    // wrap this view model, so sheet and map callbacks feed back into onAddressSelected or
    // onAddressChangeDismissed.
    private fun loadCarriersForMethod(deliveryMethod: DeliveryMethod) {
        val addresses = addressSelectViewModelDelegate.addressesByMethod()[deliveryMethod] ?: return
        val currentLocation = addressSelectViewModelDelegate.getCurrentLocation()
        updateState {
            when (deliveryMethod) {
                // An empty home address list shows NoDeliveryAddresses. Otherwise only the address
                // sheet data is set, and the current layout stays as it is.
                DeliveryMethod.HOME_DELIVERY -> if (addresses.isEmpty()) {
                    it.copy(layoutData = Resource.Success(SlotBookingLayoutData.NoDeliveryAddresses))
                } else {
                    it.copy(
                        deliveryAddressSelectLayoutData = DeliveryAddressSelectLayoutData(
                            selectedDeliveryAddress = currentLocation,
                            deliveryLocations = addresses,
                            onAddressSelected = HomeAddressSelectAdapter(this),
                            onDismiss = AddressChangeDismissedAdapter(this),
                        )
                    )
                }
                // Collection always replaces the layout with the location picker, even for an
                // empty list, and includes the delegate's current map position.
                DeliveryMethod.CUSTOMER_COLLECTION -> it.copy(
                    layoutData = Resource.Success(
                        SlotBookingLayoutData.CollectionAddressSelect(
                            selectedCollectionAddress = currentLocation,
                            collectionLocations = addresses,
                            mapPositionUpdate = addressSelectViewModelDelegate.mapPositionUpdate(),
                            onLocationSelected = CollectionLocationSelectAdapter(this),
                        )
                    )
                )
            }
        }
    }

    // Clears the sheet data, which is the only state the home address sheet depends on.
    fun onAddressChangeDismissed() {
        updateState { it.copy(deliveryAddressSelectLayoutData = null) }
    }

    // Example: in method mode with HOME_DELIVERY the id becomes "HOME_DELIVERY". In carrier mode
    // with home delivery it becomes the first cached home carrier's id, or null if nothing is
    // cached. first() throws on an empty carrier list.
    private fun updateSelectedCarrierId() {
        addressSelectViewModelDelegate.getCurrentLocation()?.deliveryMethod?.let { deliveryMethod ->
            selectedCarrierId = when (selectorDisplayMode == SelectorDisplayMode.Methods ||
                    deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION) {
                true -> deliveryMethod.name
                false -> slotsByMethod[DeliveryMethod.HOME_DELIVERY]?.second?.carriersDetails?.first()?.id
            }
        }
    }

    // Builds the carrier selector inside a single state update. See withCarrierSelectorState.
    private fun updateCarrierSelector() = updateState {
        withCarrierSelectorState(it)
    }

    // The configured groups are the full set of options. The passed list is the basket's groups,
    // and from loadSlotsForSelectedAddress that is the same configured list.
    private fun updateMethodSelector(shippingGroups: List<ShippingGroup>) =
        updateState {
            it.copy(
                selector = methodsSelectorPresentationMapper.buildSelector(
                    shippingGroups = slotConfiguration.shippingGroups,
                    selectedMethodId = selectedCarrierId,
                    basketShippingGroups = shippingGroups,
                )
            )
        }

    // Without cached home delivery slots, the DeliveryAddresses error is shown and the selector is
    // left unchanged. Otherwise the price range is computed from those slots and the selector
    // marks selectedCarrierId.
    private fun withCarrierSelectorState(state: CarrierBookSlotViewState): CarrierBookSlotViewState {
        val (_, availabilitySlots) = slotsByMethod[DeliveryMethod.HOME_DELIVERY]
            ?: return state.copy(layoutData = Resource.Error(ErrorRes.DeliveryAddresses))
        val priceRange = getPricesForCouriers(availabilitySlots)

        return state.copy(
            selector = carrierSelectorPresentationMapper.mapSelector(
                carriers = availabilitySlots.carriersDetails,
                priceRange = priceRange,
                columnsLimit = carriersColumnsCount,
                selectedOptionId = selectedCarrierId,
            ),
        )
    }

    // Does nothing when the groups did not change. Otherwise it picks the wording for a method
    // change or for a plain group change.
    private fun updateCheckoutGroups(checkoutGroupsChanged: Boolean, deliveryMethodChange: Boolean) {
        if (checkoutGroupsChanged) {
            updateState {
                when (deliveryMethodChange) {
                    true -> it.copy(
                        showCheckoutGroupsChanged = CheckoutGroupsChangedViewState(
                            title = R.string.checkout_groups_changed_delivery_method_message,
                            description = R.string.checkout_groups_changed_delivery_method_action,
                        )
                    )
                    false -> it.copy(
                        showCheckoutGroupsChanged = CheckoutGroupsChangedViewState(
                            title = R.string.checkout_groups_changed_message,
                            description = R.string.checkout_groups_changed_action,
                        )
                    )
                }
            }
        }
    }

    // Records a failed location update with its message. No notification is shown.
    private fun showLocationError(locationServiceErrorMessage: String) {
        deliverySelectorPageViewReporter.reportLocationUpdate(
            didLocationUpdate = false,
            isError = true,
            errorMessage = locationServiceErrorMessage,
        )
    }

    // Launched in viewModelScope so it can be called from a background coroutine. Every error
    // message in this class reaches the UI through here.
    fun emitErrorNotification(message: String) {
        viewModelScope.launch {
            notificationController.showNotification(
                status = NotificationData.Status.ERROR,
                text = message,
            )
        }
    }

    // Order of checks: checking out with the checkout walk flag gives CheckoutWalk, whose page id
    // may be null. Checking out alone gives the summary. Checking out takes precedence over edit
    // order, and Home is the fallback.
    private fun resolveDestination(): Destination {
        val isCheckoutWalkEnabled = isFeatureEnabled(FeatureFlag.CHECKOUT_WALK)
        return when {
            isCheckingOut && isCheckoutWalkEnabled -> Destination.CheckoutWalk(
                createCheckoutWalkPageId()
            )
            isCheckingOut -> Destination.CheckoutSummary
            isEditOrder -> Destination.EditOrder
            else -> Destination.Home
        }
    }

    // The @Assisted keys must match the constructor's keys. Dagger matches by key, not by
    // position, so the parameter order here can differ from the constructor's.
    @AssistedFactory
    fun interface Factory {
        fun create(
            @Assisted("slotConfiguration") slotConfiguration: SlotConfiguration,
            @Assisted("shippingGroupData") shippingGroupData: ShippingGroupData?,
            @Assisted("carriersColumnsCount") carriersColumnsCount: Int,
            @Assisted("isCheckingOut") isCheckingOut: Boolean,
            @Assisted("isEditOrder") isEditOrder: Boolean,
        ): CarrierBookSlotViewModel
    }
}
