/*
 * Runs a delivery-slot booking screen. It fetches available slots for the selected address, maps
 * them into a single SlotViewState, pages a date window through the standard slots, books slots,
 * and reports analytics. loadAvailableSlots fetches on the io dispatcher, caches the response and
 * sets the date bounds through setStandardSlots. updateStartDate then recomputes the arrow flags,
 * and loadSlots re-maps the cached slots into standard-slot UI. Screen state flows through a
 * MutableStateFlow, while one-shot navigation and errors go through LiveData events.
 * setCoroutineScope must be called first, because every launch goes through a nullable scope and
 * is skipped while it is null. A booking that needs substitution is stored until confirmSlot or
 * cancelSlot is called.
 */
package com.renmero.mobile.android.feature.slot.ui.slot

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.common.RegionChangeHandler
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.OfflineException
import com.renmero.mobile.android.core.common.domain.model.Region
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.HttpResponseException
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.RocketNotRespondingException
import com.renmero.mobile.android.feature.MultiDaySlotsUI
import com.renmero.mobile.android.feature.OnDemandSlotsUI
import com.renmero.mobile.android.feature.SlotViewState
import com.renmero.mobile.android.feature.StandardSlotsUI
import com.renmero.mobile.android.feature.setShowGrid
import com.renmero.mobile.android.feature.updateStandardSlots
import com.renmero.mobile.android.feature.slot.domain.SetRegionChangeFromUserUseCase
import com.renmero.mobile.android.feature.slot.ui.mapper.MultiDaySlotsPresentationMapper
import com.renmero.mobile.android.feature.slot.ui.mapper.OnDemandSlotsPresentationMapper
import com.renmero.mobile.android.feature.slot.ui.mapper.StandardSlotsPresentationMapper
import com.renmero.mobile.android.lib.address.domain.analytics.DeliverySelectorPageViewReporter
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.slot.R
import com.renmero.mobile.android.lib.slot.analytics.SlotsPageEventMapper
import com.renmero.mobile.android.lib.slot.domain.BookSlotUseCase
import com.renmero.mobile.android.lib.slot.domain.CancelSlotUseCase
import com.renmero.mobile.android.lib.slot.domain.ConfirmSlotUseCase
import com.renmero.mobile.android.lib.slot.domain.DisplayVariant
import com.renmero.mobile.android.lib.slot.domain.GetAvailabilitySlotsUseCase
import com.renmero.mobile.android.lib.slot.domain.GetSlotsDisplayVariantUseCase
import com.renmero.mobile.android.lib.slot.domain.model.AvailabilitySlots
import com.renmero.mobile.android.lib.slot.domain.model.BookSlotResponse
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import com.renmero.mobile.android.lib.slot.reporter.SlotReporter
import com.renmero.mobile.android.lib.slot.slotpicking.analytics.SlotImpressionsEvent
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import timber.log.Timber

/**
 * Implements the grid, booking and view-model callback interfaces in one object. Page id, shipping
 * group and checkout flag are given per screen through Factory; everything else is injected.
 */
class SlotBookingViewModelDelegate @AssistedInject constructor(
    @Assisted private val pageId: PageId,
    @Assisted private val shippingGroup: ShippingGroupData?,
    @Assisted private val isCheckingOut: Boolean,
    private val coroutineDispatchers: AppCoroutinesDispatchers,
    private val getAvailabilitySlots: GetAvailabilitySlotsUseCase,
    private val bookDeliverySlot: BookSlotUseCase,
    private val regionChangeHandler: RegionChangeHandler,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val setRegionChangeFromUser: SetRegionChangeFromUserUseCase,
    private val slotReporter: SlotReporter,
    private val resources: Resources,
    private val confirmSlot: ConfirmSlotUseCase,
    private val cancelSlot: CancelSlotUseCase,
    private val slotsPageEventMapper: SlotsPageEventMapper,
    private val deliverySelectorPageViewReporter: DeliverySelectorPageViewReporter,
    private val onDemandSlotsPresentationMapper: OnDemandSlotsPresentationMapper,
    private val standardSlotsPresentationMapper: StandardSlotsPresentationMapper,
    private val multiDaySlotsPresentationMapper: MultiDaySlotsPresentationMapper,
    private val getSlotsDisplayVariant: GetSlotsDisplayVariantUseCase,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    config: Config
) : GridSlotContentCallbacks, SlotBookingCallbacks, SlotBookingViewModel {

    /**
     * Dagger assisted factory: callers supply only the three per-screen values, and the other
     * constructor arguments come from the graph.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            pageId: PageId,
            shippingGroup: ShippingGroupData?,
            isCheckingOut: Boolean
        ): SlotBookingViewModelDelegate
    }

    /**
     * Width of the visible date window in days. It is the step for the previous and next arrows
     * and is part of the next-arrow check.
     */
    private val maxDaysAhead: Int = config.maxDaysAhead

    /**
     * First day of the visible window. It starts as today and is moved by setStandardSlots and the
     * arrows.
     */
    private var startDate: LocalDate = LocalDate.now()
    /**
     * Lower and upper paging bounds, taken from the first and last standard slot. They stay at
     * today until a non-empty standard list arrives.
     */
    private var earliestDate: LocalDate = LocalDate.now()
    private var latestDate: LocalDate = LocalDate.now()

    /**
     * Last fetched response that had standard slots. loadSlots and the impression lookups read it,
     * and a null value makes loadSlots fail with its error state.
     */
    private var availabilitySlots: AvailabilitySlots? = null

    /**
     * Scope for every launch in this class; while null, loads, bookings, confirms and cancels
     * silently do nothing.
     */
    private var coroutineScope: CoroutineScope? = null

    /**
     * Impression buffers. The sets drop repeated reports of the same slot until flushImpressions
     * sends and clears them.
     */
    private var shownStandardSlots: HashSet<PricedSlot.Standard> = hashSetOf()
    /**
     * Holds whatever slotsPageEventMapper.priceComponent returns, hence the element type Any.
     */
    private var pendingOnDemandImpressions = hashSetOf<Any>()
    private var multiDayImpressions: HashSet<PricedSlot.Standard> = hashSetOf()

    /**
     * Written at the start of each loadAvailableSlots so onRetry can repeat the same request.
     * onRetry only reads it after selectedAddress has been set by such a call.
     */
    private lateinit var lastLoadedDeliveryMethod: DeliveryMethod

    /**
     * Set only when a booking response needs substitution. confirmSlot reads it, so confirmation
     * relies on such a response having arrived.
     */
    private lateinit var bookSlotResponse: BookSlotResponse

    /**
     * Set after each successful fetch and passed to the standard-slot mapper in loadSlots.
     */
    private lateinit var displayVariant: DisplayVariant

    /**
     * Single source of UI state. Updates use update or copy so each change keeps the other fields.
     */
    private val mutableViewState = MutableStateFlow(SlotViewState())

    private val viewState: StateFlow<SlotViewState> = mutableViewState.asStateFlow()

    /**
     * LiveData value can only be set on the main thread, so code running on io either uses
     * postValue or switches to the main dispatcher first.
     */
    private val mutableEvents = MutableLiveData<Event<SlotBookingEvent>>()

    private val events: LiveData<Event<SlotBookingEvent>> = mutableEvents

    private var onSlotChangeAddressClickedListener: SlotBookingViewModel.OnSlotChangeAddressClickedListener? =
        null

    /**
     * Reports the current delivery method before any reset. For customer collection it clears all
     * slot state, so the next load starts from today with empty caches.
     */
    override fun onAddressClicked() {
        reportDeliveryMethod(viewState.value.selectedAddress?.deliveryMethod)
        if (viewState.value.selectedAddress?.deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION) {
            resetState()
        }
        onSlotChangeAddressClickedListener?.onSlotChangeAddressClicked()
    }

    /**
     * Despite the name, this only records an impression for the slot; the set drops duplicates
     * until reportStandardImpressions sends them.
     */
    override fun onStandardSlotSelected(slot: PricedSlot.Standard) {
        shownStandardSlots.add(slot)
        Timber.d(
            "Slot impression: [${if (slot.isAvailable) 'v' else 'x'}] ${slot.timeWindow.start} / ${
                slot.timeWindow.end
            }"
        )
    }

    /**
     * Looks the reference up in the cached response. Unknown references, or no cache at all, are
     * ignored; otherwise the mapped price component, with its position, is buffered for
     * reportOnDemandImpressions.
     */
    override fun onOnDemandSlotDisplayed(index: Int, slotReference: SlotReference) {
        availabilitySlots?.onDemandSlots?.find { onDemandSlot -> onDemandSlot.reference == slotReference }?.let {
            pendingOnDemandImpressions.add(slotsPageEventMapper.priceComponent(it, index))
        }
    }

    /**
     * Same lookup as for on-demand slots, but it keeps the slot itself for
     * flushMultiDayImpressions.
     */
    override fun onMultiDaySlotDisplayed(index: Int, slotReference: SlotReference) {
        availabilitySlots?.multiDaySlots?.find { multiDaySlot ->
            multiDaySlot.reference == slotReference
        }?.let {
            multiDayImpressions.add(it)
            Timber.d(
                "MultiDaySlot impression: [${if (it.isAvailable) 'v' else 'x'}] ${it.timeWindow.start} / ${it.timeWindow.end}"
            )
        }
    }

    /**
     * Same steps as showPreviousDays.
     */
    override fun onFlipperPreviousClicked() {
        reportArrowNavigation(false)
        updateStartDateBackward()
    }

    override fun onFlipperNextClicked() {
        showNextDays()
    }

    /**
     * The primary switcher shows the list (showGrid false) and the secondary shows the grid. Both
     * re-map the cached slots, because loadSlots reads showGrid from the state just set.
     */
    override fun onSwitcherPrimaryClicked() {
        mutableViewState.setShowGrid(false)
        deliverySelectorPageViewReporter.reportStandardSlotsButtonClicked()
        loadSlots()
    }

    override fun onSwitcherSecondaryClicked() {
        mutableViewState.setShowGrid(true)
        deliverySelectorPageViewReporter.reportSaverSlotsButtonClicked()
        loadSlots()
    }

    /**
     * Books with the constructor's checkout flag and page id.
     */
    override fun onSlotReferenceSelected(slotReference: SlotReference) {
        bookSlot(slotReference, isCheckingOut, pageId)
    }

    /**
     * Sets the event value directly, so it must be called on the main thread.
     */
    override fun onShippingGroupChanged(address: DeliveryAddress, shippingGroup: String?) {
        mutableEvents.value = Event(
            SlotBookingEvent.ShowSlotCalendar(
                address = address,
                shippingGroupId = shippingGroup
            )
        )
    }

    /**
     * Repeats the last fetch with the default showBasketOnChange of false, so a retry never emits
     * a basket event.
     */
    override fun onRetry() {
        viewState.value.selectedAddress?.let {
            loadAvailableSlots(selectedAddress = it, deliveryMethod = lastLoadedDeliveryMethod)
        }
    }

    fun setCoroutineScope(scope: CoroutineScope) {
        this.coroutineScope = scope
    }

    fun getEvents(): LiveData<Event<SlotBookingEvent>> = events

    fun setOnSlotChangeAddressClickedListener(listener: SlotBookingViewModel.OnSlotChangeAddressClickedListener) {
        onSlotChangeAddressClickedListener = listener
    }

    fun getViewState(): StateFlow<SlotViewState> = viewState

    fun onPageViewed() {
        reportAddressAttribute()
    }

    fun onSlotsViewed() {
        flushImpressions()
    }

    fun showPreviousDays() {
        reportArrowNavigation(false)
        updateStartDateBackward()
    }

    /**
     * Moves the window forward by maxDaysAhead days, clamped to latestDate. Example with
     * maxDaysAhead 7 and latestDate at day 10: a start at day 1 moves to day 8, and the next press
     * would reach day 15, so it is clamped to day 10.
     */
    fun showNextDays() {
        reportArrowNavigation(true)
        val expected = startDate.plusDays(maxDaysAhead)
        val newStartDate = if (expected.isAfter(latestDate)) latestDate else expected
        updateStartDate(newStartDate)
    }

    /**
     * Restores defaults without flushing, so buffered impressions are dropped. The lateinit fields
     * keep their last values.
     */
    fun resetState() {
        mutableViewState.value = SlotViewState()
        startDate = LocalDate.now()
        earliestDate = LocalDate.now()
        latestDate = LocalDate.now()
        availabilitySlots = null
        shownStandardSlots = hashSetOf()
        pendingOnDemandImpressions = hashSetOf()
        multiDayImpressions = hashSetOf()
    }

    /**
     * Maps the slots with the multi-day mapper and replaces only that part of the state.
     */
    fun setMultiDaySlots(multiDaySlots: List<PricedSlot.Standard>) {
        val multiDaySlotsUi = multiDaySlotsPresentationMapper.map(multiDaySlots)
        mutableViewState.update { it.copy(multiDaySlots = multiDaySlotsUi) }
    }

    fun setOnDemandSlots(onDemandSlots: List<PricedSlot.OnDemand>) {
        val onDemandSlotsUi = onDemandSlotsPresentationMapper.map(onDemandSlots)
        mutableViewState.update { it.copy(onDemandSlots = onDemandSlotsUi) }
    }

    /**
     * Marks loading and stores the address synchronously, so the UI reacts before the fetch starts
     * on the io dispatcher.
     */
    fun loadAvailableSlots(
        selectedAddress: DeliveryAddress,
        showBasketOnChange: Boolean = false,
        deliveryMethod: DeliveryMethod,
        newAddress: Boolean = false
    ) {
        lastLoadedDeliveryMethod = deliveryMethod
        mutableViewState.update { it.copy(loading = true, selectedAddress = selectedAddress) }
        coroutineScope?.launch(coroutineDispatchers.io) {
            try {
                val addressId = selectedAddress.deliveryReference
                val groupId = shippingGroup?.shippingGroupId
                // Multi-day slots are requested only when the flag is on and the method is
                // customer collection.
                val multiDaySlotsEnabled = isFeatureEnabled(
                    FeatureFlag.MULTI_DAY_SLOTS
                ) && deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION
                // requireNotNull throws for an address without a delivery reference; the catch
                // below turns that into the generic retrieve error text. A null shipping group is
                // sent as an empty string.
                val slots = getAvailabilitySlots(
                    deliveryReference = requireNotNull(addressId),
                    deliveryMethod = deliveryMethod,
                    shippingGroup = groupId.orEmpty(),
                    shouldExposeMultiDaySlots = multiDaySlotsEnabled
                )
                // Computed on every successful fetch, before the early return, so loadSlots always
                // maps with the variant for the latest slots.
                displayVariant = getSlotsDisplayVariant(deliveryMethod, slots.standardSlots)
                // Only when the caller asked for it and the response reports changed checkout
                // groups. Which basket event is emitted depends on whether the address is new; the
                // early return skips all state updates below.
                if (showBasketOnChange && slots.checkoutGroupsChanged == true) {
                    mutableEvents.postValue(
                        if (newAddress) {
                            Event(SlotBookingEvent.ShowBasketWithNewAddress)
                        } else {
                            Event(SlotBookingEvent.ShowBasketWithUnknownError)
                        }
                    )
                    return@launch
                }

                mutableViewState.update { it.copy(loading = false) }
                // A null checkoutGroupsChanged counts as unchanged.
                if (slots.checkoutGroupsChanged != true) {
                    // The guard is needed because setStandardSlots calls first and last, which
                    // throw on an empty list. An empty standard list therefore keeps the previous
                    // cache and date bounds.
                    if (slots.standardSlots.isNotEmpty()) {
                        availabilitySlots = slots
                        setStandardSlots(slots.standardSlots)
                    }
                    if (slots.multiDaySlots.isNotEmpty()) {
                        setMultiDaySlots(slots.multiDaySlots)
                    }
                    // On-demand slots are only shown for customer collection with a non-empty
                    // list.
                    if (isCustomerCollectionWithSlots(deliveryMethod, slots)) {
                        setOnDemandSlots(slots.onDemandSlots)
                    }
                } else {
                    // Reached only when the flag is true. All three slot sections are emptied.
                    setCheckoutGroupsChanged(slots.checkoutGroupsChanged)
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                mutableViewState.update {
                    it.copy(
                        loading = false,
                        errorMessage = retrieveErrorMessage(error)
                    )
                }
            }
        }
    }

    /**
     * True only when there are on-demand slots and the method is customer collection; a null
     * method gives false.
     */
    fun isCustomerCollectionWithSlots(
        deliveryMethod: DeliveryMethod?,
        availabilitySlots: AvailabilitySlots
    ) = availabilitySlots.onDemandSlots.isNotEmpty() &&
        deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION

    /**
     * Requires a non-empty list and switches back to list view. The start is the first available
     * day, while the bounds come from the first and last list positions, so the list is expected
     * in start order.
     */
    fun setStandardSlots(standardSlots: List<PricedSlot.Standard>) {
        mutableViewState.setShowGrid(false)
        startDate = findFirstDayWithAvailableSlots(standardSlots)
        earliestDate = standardSlots.first().timeWindow.start.toLocalDate()
        latestDate = standardSlots.last().timeWindow.start.toLocalDate()
        // Recomputes the arrows and launches a re-map of the cached slots for the new window.
        updateStartDate(startDate)
    }

    fun setCheckoutGroupsChanged(checkoutGroupsChanged: Boolean?) {
        mutableViewState.update {
            it.copy(
                standardSlots = StandardSlotsUI(),
                onDemandSlots = OnDemandSlotsUI(),
                multiDaySlots = MultiDaySlotsUI(),
                checkoutGroupsChanged = checkoutGroupsChanged
            )
        }
        // Runs after the clear, so it reports the max-slots value of the emptied standard UI.
        reportMaxSlots()
    }

    /**
     * Returns without any state change when no address reference is selected. Otherwise it flags
     * booking in progress, and blockingGet holds the io thread until the booking completes.
     */
    fun bookSlot(slotReference: SlotReference, isCheckingOut: Boolean, pageId: PageId) {
        val addressId = viewState.value.selectedAddress?.deliveryReference ?: return
        mutableViewState.update { it.copy(bookingInProgress = true) }
        coroutineScope?.launch(coroutineDispatchers.io) {
            try {
                val bookSlotResponse = bookDeliverySlot(
                    deliveryReference = addressId,
                    slotReference = slotReference,
                    externalAddress = null,
                    shippingGroupType = shippingGroup?.shippingGroupId
                ).blockingGet()
                // The change check runs before switching threads, so only the state and event
                // updates happen on main.
                val changesDetected = bookResponseHasChanges(bookSlotResponse)
                // Switches to main because handleBookSlotResponse and the error branch set
                // LiveData values directly.
                withContext(coroutineDispatchers.main) {
                    mutableViewState.update { it.copy(bookingInProgress = false) }
                    handleBookSlotResponse(bookSlotResponse, changesDetected, isCheckingOut, pageId)
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                withContext(coroutineDispatchers.main) {
                    mutableViewState.update { it.copy(bookingInProgress = false) }
                    mutableEvents.value = Event(SlotBookingEvent.SlotBookingError(bookErrorMessage(error)))
                }
            }
        }
    }

    /**
     * The confirmation request is cleared first, so it is dismissed even if a check below returns
     * or throws. A missing draft basket id throws on the caller's thread, outside the try.
     */
    fun cancelSlot() {
        mutableViewState.update {
            it.copy(
                requestConfirmSlot = false
            )
        }
        val addressId = viewState.value.selectedAddress?.deliveryReference ?: return
        val draftBasketId = viewState.value.draftBasketId
            ?: throw Exception("null draftBasketId value")
        coroutineScope?.launch(context = coroutineDispatchers.io) {
            try {
                // A null page view id fails requireNotNull inside the try and is reported as a
                // booking error event.
                cancelSlot.invoke(
                    requireNotNull(pageViewEventReporterHelper.getPageViewId()),
                    draftBasketId,
                    shippingGroup?.shippingGroupId.orEmpty(),
                    addressId
                )
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                withContext(coroutineDispatchers.main) {
                    mutableEvents.value = Event(SlotBookingEvent.SlotBookingError(bookErrorMessage(error)))
                }
            }
        }
    }

    /**
     * Same preconditions as cancelSlot. After the server confirms, it reports the booking from the
     * stored substitution response and notifies the region change.
     */
    fun confirmSlot() {
        mutableViewState.update {
            it.copy(
                requestConfirmSlot = false
            )
        }
        val addressId = viewState.value.selectedAddress?.deliveryReference ?: return
        val draftBasketId = viewState.value.draftBasketId
            ?: throw Exception("null draftBasketId value")
        coroutineScope?.launch(coroutineDispatchers.io) {
            try {
                confirmSlot.invoke(
                    pageViewId = pageViewEventReporterHelper.getPageViewId(),
                    draftBasketId = draftBasketId,
                    shippingGroupId = shippingGroup?.shippingGroupId.orEmpty(),
                    addressId = addressId
                )
                slotReporter.reportBooked(
                    bookSlotResponse.bookedSlot,
                    isCheckingOut,
                    pageId,
                    bookSlotResponse.itemPriceAfterPromos?.money,
                    shippingGroup?.orderId
                )
                notifyRegionChanged(bookSlotResponse.bookedSlot.region)
                viewState.value.selectedAddress?.also {
                    // postValue is used because this still runs on the io dispatcher.
                    mutableEvents.postValue(Event(SlotBookingEvent.OrderChangeForOOSA(it, bookSlotResponse)))
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                withContext(coroutineDispatchers.main) {
                    mutableEvents.value = Event(SlotBookingEvent.SlotBookingError(bookErrorMessage(error)))
                }
            }
        }
    }

    /**
     * Must be called on the main thread. A null or false isSubstitutionNeeded takes the else
     * branch. With substitution, the response is kept and a confirmation is requested; otherwise
     * the region change is always notified. Order changes then lead to OrderChangeForOOSA and no
     * analytics, and no changes lead to a booked report plus a confirmed event.
     */
    fun handleBookSlotResponse(
        bookSlotResponse: BookSlotResponse,
        hasOrderChanges: Boolean,
        isCheckingOut: Boolean,
        pageId: PageId
    ) {
        val isSubstitutionNeeded = bookSlotResponse.isSubstitutionNeeded
        if (isSubstitutionNeeded == true) {
            mutableViewState.update {
                it.copy(
                    requestConfirmSlot = true,
                    confirmationMessage = bookSlotResponse.confirmationMessage
                )
            }
            this.bookSlotResponse = bookSlotResponse
        } else {
            notifyRegionChanged(bookSlotResponse.bookedSlot.region)
            if (hasOrderChanges) {
                viewState.value.selectedAddress?.also {
                    mutableEvents.value = Event(SlotBookingEvent.OrderChangeForOOSA(it, bookSlotResponse))
                }
            } else {
                reportBookedSlot(
                    bookSlotResponse.bookedSlot,
                    bookSlotResponse.itemPriceAfterPromos,
                    isCheckingOut,
                    pageId
                )
                mutableEvents.value =
                    Event(SlotBookingEvent.SlotBookingConfirmedForOOSA(bookSlotResponse.bookedSlot))
            }
        }
    }

    /**
     * Marks the change as user-driven before passing the region to the handler with fromUserAction
     * set.
     */
    fun notifyRegionChanged(region: Region?) {
        setRegionChangeFromUser()
        regionChangeHandler.onRegionChanged(region, fromUserAction = true)
    }

    /**
     * Any changed or removed item, any price change or any other change counts as an order change.
     */
    private fun bookResponseHasChanges(bookResponse: BookSlotResponse) =
        bookResponse.changedItems.isNotEmpty() || bookResponse.removedItems
            .isNotEmpty() || bookResponse.hasPriceChanges || bookResponse.hasOtherChanges

    /**
     * Maps load failures to user text. Only unrecognized errors are logged at error level with the
     * throwable.
     */
    private fun retrieveErrorMessage(error: Throwable): String = when (error) {
        is RocketNotRespondingException -> {
            Timber.d("Failed to retrieve slots due to no connection to Rocket.")
            resources.getString(R.string.slotbooking_retrieve_network_error)
        }
        is OfflineException -> {
            Timber.d("Failed to retrieve slots due to being offline.")
            resources.getString(R.string.slotbooking_retrieve_connection_error)
        }
        else -> {
            Timber.e(error, "Failed to retrieve slots.")
            resources.getString(R.string.slotbooking_retrieve_error)
        }
    }

    /**
     * Maps booking, confirm and cancel failures to user text. An HTTP error whose code is
     * BASKET_UNDER_THRESHOLD gets the minimum-basket message; other HTTP errors get the generic
     * text.
     */
    private fun bookErrorMessage(error: Throwable): String {
        return when (error) {
            is RocketNotRespondingException -> {
                Timber.d("Failed to book slot due to no connection to Rocket.")
                resources.getString(R.string.slotbooking_network_error)
            }
            is OfflineException -> {
                Timber.d("Failed to book slot due to being offline.")
                resources.getString(R.string.slotbooking_book_connection_error)
            }
            is HttpResponseException -> {
                Timber.e(error, "Failed to book slot.")
                if (error.errorCode != null &&
                    "BASKET_UNDER_THRESHOLD" == error.errorCode
                ) {
                    resources.getString(R.string.slotbooking_basket_under_min)
                } else {
                    resources.getString(R.string.slotbooking_book_error)
                }
            }
            else -> {
                Timber.e(error, "Failed to book slot.")
                resources.getString(R.string.slotbooking_book_error)
            }
        }
    }

    /**
     * Re-maps the cached slots for the window from startDate to latestDate in the current grid
     * mode. With no cache it disables the arrows, shows the retrieve error and empties the
     * standard section.
     */
    private fun loadSlots() {
        coroutineScope?.launch(coroutineDispatchers.io) {
            try {
                val slots =
                    availabilitySlots ?: throw NoSuchElementException("Cached slots didn't exist")
                // A missing content switcher means list view.
                val showGrid = viewState.value.standardSlots.gridContentSwitcher?.showGrid ?: false
                val standardSlotsUi = standardSlotsPresentationMapper.map(
                    standardSlots = slots.standardSlots,
                    today = slots.today,
                    startDate = startDate,
                    endDate = latestDate,
                    displayVariant = displayVariant,
                    showGrid = showGrid
                )
                // Passes the cached response's checkoutGroupsChanged flag along with the new
                // standard-slot UI.
                mutableViewState.updateStandardSlots(availabilitySlots?.checkoutGroupsChanged, standardSlotsUi)
                reportMaxSlots()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                mutableViewState.update {
                    it.copy(
                        flipperEnabled = false,
                        errorMessage = retrieveErrorMessage(error),
                        standardSlots = StandardSlotsUI()
                    )
                }
            }
        }
    }

    /**
     * Sends the booking with the constructor's shipping-group order id; a null price is passed as
     * null money.
     */
    fun reportBookedSlot(
        bookedSlot: BookedSlot,
        itemPriceAfterPromos: TaxationMoney?,
        isCheckingOut: Boolean,
        pageId: PageId
    ) {
        slotReporter.reportBooked(
            bookedSlot,
            isCheckingOut,
            pageId,
            itemPriceAfterPromos?.money,
            shippingGroup?.orderId
        )
    }

    /**
     * Sends every buffered standard impression as one event, then clears the buffer.
     */
    fun reportStandardImpressions() {
        pageViewEventReporterHelper.reportEvent {
            SlotImpressionsEvent(
                pageViewId = it,
                slots = shownStandardSlots.toList()
            )
        }
        shownStandardSlots.clear()
    }

    /**
     * Requires a non-empty list. Example: a slot at 9:00 on day 2 that is unavailable and one at
     * 11:00 on day 3 that is available give day 3. With no available slot, the first slot in list
     * order decides.
     */
    private fun findFirstDayWithAvailableSlots(slots: List<PricedSlot.Standard>): LocalDate {
        val firstAvailableSlot = slots.sortedBy { it.timeWindow.start }.find { it.isAvailable }
        val firstDate = firstAvailableSlot?.timeWindow?.start ?: slots.first().timeWindow.start
        return firstDate.toLocalDate()
    }

    /**
     * Mirror of showNextDays, clamped to earliestDate. Example with maxDaysAhead 7 and
     * earliestDate at day 1: a start at day 8 moves to day 1, and a start at day 5 would reach day
     * -2, so it is clamped to day 1.
     */
    private fun updateStartDateBackward() {
        val expected = startDate.minusDays(maxDaysAhead)
        val newStartDate = if (expected.isBefore(earliestDate)) earliestDate else expected
        updateStartDate(newStartDate)
    }

    /**
     * Updates the start date and notifies the view that it should display slots starting from the changed date
     * @param newStartDate the new start date
     */
    fun updateStartDate(newStartDate: LocalDate) {
        mutableViewState.update { it.copy(flipperEnabled = true) }
        startDate = newStartDate
        // Arrow flags are recomputed synchronously before the asynchronous re-map is launched.
        updateStandardSlotsUi()
        loadSlots()
    }

    /**
     * Previous is enabled while the window starts after earliestDate. Next is enabled while its
     * last day, startDate plus maxDaysAhead minus 1, is before latestDate. Example with
     * maxDaysAhead 7 and latestDate at day 10: a start at day 1 ends at day 7, so next is enabled;
     * a start at day 4 ends at day 10, so it is disabled. With no cache, both are false.
     */
    private fun updateStandardSlotsUi() {
        val (flipperPrevious, flipperNext) = if (availabilitySlots != null) {
            Pair(
                startDate.isAfter(earliestDate),
                startDate.plusDays(maxDaysAhead - 1).isBefore(latestDate)
            )
        } else {
            Pair(false, false)
        }

        mutableViewState.update {
            val standardSlotsUi =
                it.standardSlots
                    .copy(
                        isPreviousEnabled = flipperPrevious,
                        isNextEnabled = flipperNext
                    )
            it.copy(standardSlots = standardSlotsUi)
        }
    }

    fun reportDeliveryMethod(deliveryMethod: DeliveryMethod?) {
        deliverySelectorPageViewReporter.reportDeliveryMethodChanged(deliveryMethod)
    }

    /**
     * maxSlots is read when the method is called, not when reportEvent runs the lambda with the
     * page view id.
     */
    private fun reportMaxSlots() {
        val maxSlots = viewState.value.standardSlots.maxSlots
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            val attribute = PageAttributesEvent.Attribute(
                type = PageAttributesEvent.Attribute.Type.SLOTBOOKING_MAX_SLOTS,
                values = listOf(maxSlots.toString())
            )

            val event = PageAttributesEvent(
                pageViewId,
                listOf(attribute)
            )

            Timber.d("Reported max slot attribute: pageViewId: $pageViewId, max slots: $maxSlots")

            event
        }
    }

    /**
     * A null address is sent as the string "null", because toString on a null reference returns
     * that text.
     */
    private fun reportAddressAttribute() {
        val deliveryAddress = viewState.value.selectedAddress
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            val attribute = PageAttributesEvent.Attribute(
                type = PageAttributesEvent.Attribute.Type.SLOTBOOKING_ADDRESS_ID,
                values = listOf(deliveryAddress?.id.toString())
            )

            PageAttributesEvent(
                pageViewId,
                listOf(attribute)
            )
        }
    }

    private fun reportArrowNavigation(isArrowDirectionNext: Boolean) {
        pageViewEventReporterHelper.reportEvent {
            slotsPageEventMapper.arrowButtonEvent(it, isArrowDirectionNext)
        }
    }

    /**
     * Sends the event even when the set is empty, unlike reportOnDemandImpressions, and then
     * clears the buffer.
     */
    fun flushMultiDayImpressions() {
        pageViewEventReporterHelper.reportEvent {
            SlotImpressionsEvent(
                it,
                multiDayImpressions.toList()
            )
        }
        multiDayImpressions.clear()
    }

    /**
     * Sends the standard, on-demand and multi-day buffers in that order; each is cleared after
     * sending.
     */
    private fun flushImpressions() {
        reportStandardImpressions()
        reportOnDemandImpressions()
        flushMultiDayImpressions()
        Timber.d("Slot impressions offloaded.")
    }

    /**
     * Sends nothing for an empty buffer; otherwise it sends and clears.
     */
    fun reportOnDemandImpressions() {
        if (pendingOnDemandImpressions.isNotEmpty()) {
            slotReporter.reportImpressions(pendingOnDemandImpressions.toList())
            pendingOnDemandImpressions.clear()
        }
    }

    companion object
}
