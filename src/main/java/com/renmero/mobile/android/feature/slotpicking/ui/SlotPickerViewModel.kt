/*
 * Drives a delivery-slot picker for one address: it loads slot availability, keeps a window of
 * days to show, builds a grid for that window and books the slot the user picks. Slots are fetched
 * once in a coroutine and cached, and later paging or toggling rebuilds the grid from that cache
 * on the io scheduler. Grid, subscription and booking results go into three BehaviorSubjects.
 * Those subjects feed LiveData for the screen and combine into one loading flag. startDate,
 * earliestDate, latestDate, the cached slots and displayVariant are shared by paging, bounds and
 * grid building, and are only meaningful after a non-empty load has set them. Analytics calls are
 * stateless except for the impression set, which is emptied on each report.
 */
package com.renmero.mobile.android.feature.slotpicking.ui

import android.annotation.SuppressLint
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.RegionChangeHandler
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.OfflineException
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.HttpResponseException
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.RocketNotRespondingException
import com.renmero.mobile.android.feature.slotpicking.R
import com.renmero.mobile.android.feature.slotpicking.domain.model.GridContentSwitcherUI
import com.renmero.mobile.android.feature.slotpicking.domain.model.SlotPickerData
import com.renmero.mobile.android.feature.slotpicking.domain.model.updateSlotGrid
import com.renmero.mobile.android.feature.slotpicking.domain.usecase.GetSubscriptionUseCase
import com.renmero.mobile.android.feature.slotpicking.ui.mapper.SectionsToTimeRowsMapperImpl
import com.renmero.mobile.android.feature.slotpicking.ui.mapper.SlotsToSectionsMapperImpl
import com.renmero.mobile.android.lib.address.domain.analytics.DeliverySelectorPageViewReporter
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.slot.analytics.AddressPageEventMapper
import com.renmero.mobile.android.lib.slot.analytics.SlotsPageEventMapper
import com.renmero.mobile.android.lib.slot.domain.BookSlotUseCase
import com.renmero.mobile.android.lib.slot.domain.DisplayVariant
import com.renmero.mobile.android.lib.slot.domain.GetAvailabilitySlotsUseCase
import com.renmero.mobile.android.lib.slot.domain.GetSlotsDisplayVariantUseCase
import com.renmero.mobile.android.lib.slot.domain.model.AvailabilitySlots
import com.renmero.mobile.android.lib.slot.domain.model.BookSlotResponse
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import com.renmero.mobile.android.lib.slot.reporter.SlotReporter
import com.renmero.mobile.android.lib.slot.slotpicking.analytics.SlotImpressionsEvent
import com.renmero.mobile.android.lib.slot.ui.model.SlotDayGrid
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import com.renmero.mobile.core.basket.domain.usecase.GetBookedSlotInfoTextUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.MaybeObserver
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.launch
import org.joda.money.Money
import org.joda.time.LocalDate
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * Screen-scoped view model whose address, shipping group, day count and delivery method come per
 * instance from Factory. Every other dependency is injected, and subscriptions added through
 * addDisposable belong to the AutoClearViewModel base.
 */
@OpenForTesting
@SuppressLint("RxJavaNewUsageDetector")
class SlotPickerViewModel @AssistedInject constructor(
    private val getSubscription: GetSubscriptionUseCase,
    private val getAvailabilitySlots: GetAvailabilitySlotsUseCase,
    private val bookDeliverySlot: BookSlotUseCase,
    config: Config,
    private val schedulers: AppSchedulers,
    @Assisted private val address: DeliveryAddress,
    @Assisted private val shippingGroup: ShippingGroupData?,
    @Assisted private val numberOfDaysToShow: Int,
    @Assisted private val deliveryMethod: DeliveryMethod,
    private val regionChangeHandler: RegionChangeHandler,
    dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
    private val resources: Resources,
    private val slotReporter: SlotReporter,
    getBookedSlotInfoText: GetBookedSlotInfoTextUseCase,
    private val basketManager: BasketManager,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val slotsPageEventMapper: SlotsPageEventMapper,
    private val addressPageEventMapper: AddressPageEventMapper,
    private val deliverySelectorPageViewReporter: DeliverySelectorPageViewReporter,
    alternatePronunciationString: AlternatePronunciationString.Factory,
    private val getSlotsDisplayVariant: GetSlotsDisplayVariantUseCase,
    moneyPresentationFormatter: MoneyPresentationFormatter,
    private val analyticsManager: AnalyticsManager
) : AutoClearViewModel() {

    // Set only when a load returns standard slots, before the first grid build, and read by every
    // grid build and switcher decision.
    private lateinit var displayVariant: DisplayVariant
    // Cache of the last non-empty availability response; null until then, which disables both date
    // arrows and makes grid rebuilds fail.
    private var availabilitySlots: AvailabilitySlots? = null

    // First mapping stage, grouping slots into sections using the two boundaries from config.
    private val slotsToSectionsMapper = SlotsToSectionsMapperImpl(
        config.slotSectionsFirstBoundary,
        config.slotSectionsSecondBoundary
    )

    // Second mapping stage, laying sections out as rows across numberOfDaysToShow day columns.
    private val sectionsToTimeRowsMapper = SectionsToTimeRowsMapperImpl(
        numberOfDaysToShow,
        dateAndTimePresentationFormatter,
        moneyPresentationFormatter,
        alternatePronunciationString,
        resources
    )

    // Slots seen on screen since the last impression report; the set collapses repeats of the same
    // slot.
    private val impressedSlots = hashSetOf<PricedSlot.Standard>()

    // Single screen state object, started with the address and shipping group id and then replaced
    // or patched as results arrive.
    private val pickerData = MutableLiveData(SlotPickerData(address, shippingGroup?.shippingGroupId))
    private val loadingData = MutableLiveData<Boolean>()
    private val bookingResult = MutableLiveData<Resource<Event<Pair<BookSlotResponse, Boolean>>>>()

    // Each subject starts at Idle so combineLatest below can emit as soon as it is subscribed,
    // without waiting for all three sources.
    private val slotGridSubject = BehaviorSubject.createDefault<Resource<Pair<SlotDayGrid, GridContentSwitcherUI?>>>(Resource.Idle)
    private val subscriptionSubject = BehaviorSubject.createDefault<Resource<Subscription>>(Resource.Idle)
    private val bookingSubject = BehaviorSubject.createDefault<Resource<Event<Pair<BookSlotResponse, Boolean>>>>(Resource.Idle)

    // Number of slots in the currently displayed grid
    private val gridLiveData = MutableLiveData<Resource<Int>>(Resource.Idle)

    // These three default to today and are replaced with dates from the slot data once a non-empty
    // load completes.
    private var startDate: LocalDate = LocalDate.now()
    private var earliestDate: LocalDate = LocalDate.now()
    private var latestDate: LocalDate = LocalDate.now()

    init {
        // Loading is true while any of grid, subscription or booking is Loading. A failure in one
        // source therefore never hides a load still running in another.
        addDisposable(
            Observables.combineLatest(slotGridSubject, subscriptionSubject, bookingSubject) { grid, subscription, booking ->
                grid is Resource.Loading || subscription is Resource.Loading || booking is Resource.Loading
            }.subscribe(::setLoading)
        )

        // These subscriptions are made before initialize() so each emission from the first loads
        // reaches the LiveData.
        addDisposable(slotGridSubject.subscribe(::publishGridResult))
        addDisposable(subscriptionSubject.subscribe(::publishSubscription))
        addDisposable(bookingSubject.subscribe(::publishBookingResult))

        initialize()

        // Copying the current value keeps what initialize() has already written and only adds the
        // booked-slot text.
        pickerData.value = pickerData.value?.copy(bookedSlotInfoText = getBookedSlotInfoText())
    }

    // Keeps the slots from the first one starting on startDate through the last one starting on
    // the window's final day. With numberOfDaysToShow 3 and start day D, that is D through D+2, or
    // through latestDate if that comes sooner. Because it slices by index, the list must be
    // ordered by start time. A null or empty list gives an empty result.
    private fun List<PricedSlot.Standard>?.trimForDaysToShow(startDate: LocalDate): List<PricedSlot.Standard> {
        if (this == null || isEmpty()) {
            return emptyList()
        }

        // The end day is inclusive, hence the minus one: seven days from D end on D+6.
        var finalDate = startDate.plusDays(numberOfDaysToShow - 1)
        if (finalDate.isAfter(latestDate)) {
            finalDate = latestDate
        }

        val endIndex = indexOfLast { it.timeWindow.start.toLocalDate().isEqual(finalDate) }
        val startIndex = indexOfFirst { it.timeWindow.start.toLocalDate().isEqual(startDate) }

        return slice(IntRange(startIndex, endIndex))
    }

    // The zone of the first slot is passed to the row mapper, so slots must be non-empty. It is
    // reached only with slices of cached availability, which is cached only when it has standard
    // slots.
    private fun mapSlotsToRows(
        slots: List<PricedSlot.Standard>,
        startDate: LocalDate,
        isSaverSlotSelected: Boolean
    ): List<SlotDayGrid.Section> {
        val sections = slotsToSectionsMapper.map(slots, displayVariant, isSaverSlotSelected)
        return sectionsToTimeRowsMapper.map(slots.first().timeWindow.start.zone, startDate, sections)
    }

    // Returns null when nothing has been cached, which updateDisplayedGrid turns into an error
    // resource.
    private fun buildSlotGrid(
        availability: AvailabilitySlots?,
        storedStartDate: LocalDate,
        isSaverSlotSelected: Boolean
    ): SlotDayGrid? {
        availability ?: return null
        val rows = mapSlotsToRows(availability.standardSlots.trimForDaysToShow(storedStartDate), storedStartDate, isSaverSlotSelected)
        return SlotDayGrid(rows)
    }

    private fun createGridContentSwitcherUI(
        displayVariant: DisplayVariant,
        isSaverSlotSelected: Boolean
    ): GridContentSwitcherUI? {
        // Only VariantC shows the standard/saver switcher; every other variant gets no switcher at
        // all.
        if (displayVariant !is DisplayVariant.VariantC) {
            return null
        }
        return GridContentSwitcherUI(isSaverSlotSelected)
    }

    // Connectivity failures are logged at debug level with their own messages. Anything else is
    // logged as an error with its stack trace and gets the generic slots message.
    private fun describeGridError(throwable: Throwable) = when (throwable) {
        is RocketNotRespondingException -> {
            Timber.d("Failed to retrieve slots due to no connection to Rocket.")
            resources.getString(R.string.slots_error_service_unavailable)
        }
        is OfflineException -> {
            Timber.d("Failed to retrieve slots due to being offline.")
            resources.getString(R.string.slots_error_offline)
        }
        else -> {
            Timber.e(throwable, "Failed to retrieve slots.")
            resources.getString(R.string.slots_error_generic)
        }
    }

    fun isCheckoutWalkEnabled(): Boolean =
        isFeatureEnabled(FeatureFlag.CHECKOUT_WALK)

    fun getPickerData(): LiveData<SlotPickerData> = pickerData

    fun getLoadingData(): LiveData<Boolean> = loadingData

    fun getBookingResult(): LiveData<Resource<Event<Pair<BookSlotResponse, Boolean>>>> = bookingResult

    // Advances by a full window, clamped to the last day. With 7 days, start D and latest D+10,
    // the next start is D+7 and shows D+7 to D+10. Another press would give D+14, which is clamped
    // to D+10.
    fun goToNextPeriod() {
        reportDateArrowClicked(true)

        var nextDate = startDate.plusDays(numberOfDaysToShow)
        if (nextDate.isAfter(latestDate)) {
            nextDate = latestDate
        }

        changeStartDate(nextDate)
    }

    // Steps back a full window, clamped to the first day. With 7 days, start D+3 and earliest D,
    // D-4 becomes D.
    fun goToPreviousPeriod() {
        reportDateArrowClicked(false)

        var previousDate = startDate.minusDays(numberOfDaysToShow)
        if (previousDate.isBefore(earliestDate)) {
            previousDate = earliestDate
        }

        changeStartDate(previousDate)
    }

    // Callers may pass any date; bounds are not enforced here, only reflected in the arrow flags.
    // The grid is rebuilt for the new start.
    fun changeStartDate(newStartDate: LocalDate) {
        startDate = newStartDate
        updateDateBounds()
        updateDisplayedGrid()
    }

    private fun reportDateArrowClicked(isArrowDirectionNext: Boolean) {
        pageViewEventReporterHelper.reportEvent {
            slotsPageEventMapper.arrowButtonEvent(it, isArrowDirectionNext)
        }
    }

    // A Maybe that completes with no value maps to Idle, so no subscription and not loaded look
    // the same. Errors without a message become an empty error string. Results are observed on the
    // ui scheduler because the subject's observers set LiveData values directly.
    fun fetchSubscription() {
        getSubscription()
            .subscribeOn(schedulers.io())
            .doOnSubscribe {
                subscriptionSubject.onNext(Resource.Loading)
            }
            .observeOn(schedulers.ui())
            .subscribe(object : MaybeObserver<Subscription> {
                // Registering the disposable lets the base view model cancel a still-running fetch
                // when it is cleared.
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onSuccess(subscription: Subscription) {
                    subscriptionSubject.onNext(Resource.Success(subscription))
                }

                override fun onComplete() {
                    subscriptionSubject.onNext(Resource.Idle)
                }

                override fun onError(error: Throwable) {
                    subscriptionSubject.onNext(Resource.Error(error.message ?: ""))
                }
            })
    }

    // Requires the address to carry a delivery reference; the !! throws otherwise. Loading is
    // emitted when the booking call is subscribed, so the shared loading flag turns on for the
    // request.
    fun bookSlot(slotReference: SlotReference) {
        addDisposable(
            bookDeliverySlot(
                address.deliveryReference!!,
                slotReference,
                null,
                shippingGroup?.shippingGroupId
            )
                .subscribeOn(schedulers.io())
                .doOnSubscribe { bookingSubject.onNext(Resource.Loading) }
                .observeOn(schedulers.ui())
                .subscribe(::onSlotBooked, ::onBookingError)
        )
    }

    // The response is paired with the warning flag so the screen can tell a clean booking from one
    // that changed the basket. The region change is triggered only for clean bookings.
    private fun onSlotBooked(bookSlotResponse: BookSlotResponse) {
        val hasWarnings = hasBookingWarnings(bookSlotResponse)
        bookingSubject.onNext(Resource.Success(Event(bookSlotResponse to hasWarnings)))
        if (hasWarnings.not()) {
            regionChangeHandler.handleRegionChange(bookSlotResponse.bookedSlot.region, true)
        }
    }

    // Any changed or removed item, or a price or order change, counts as a warning.
    private fun hasBookingWarnings(bookSlotResponse: BookSlotResponse) = with(bookSlotResponse) {
        changedItems.isNotEmpty() || removedItems.isNotEmpty() || hasPriceChanges || hasOrderChanges
    }

    private fun onBookingError(throwable: Throwable) {
        bookingSubject.onNext(Resource.Error(describeBookingError(throwable)))
    }

    // Mirrors describeGridError with booking messages. An HTTP error whose code equals the
    // companion constant gets the basket-under-threshold message; any other HTTP error gets the
    // generic one.
    private fun describeBookingError(throwable: Throwable) = when (throwable) {
        is RocketNotRespondingException -> {
            Timber.d("Failed to book slot due to no connection to Rocket.")
            resources.getString(R.string.book_slot_error_service_unavailable)
        }
        is OfflineException -> {
            Timber.d("Failed to book slot due to being offline.")
            resources.getString(R.string.book_slot_error_offline)
        }
        is HttpResponseException -> {
            Timber.e(throwable, "Failed to book slot.")

            if (throwable.errorCode == bookingProblemErrorCode) {
                resources.getString(R.string.book_slot_error_basket_under_threshold)
            } else {
                resources.getString(R.string.book_slot_error_generic)
            }
        }
        else -> {
            Timber.e(throwable, "Failed to book slot.")
            resources.getString(R.string.book_slot_error_generic)
        }
    }

    // The slot-count LiveData receives only the grid, dropping the switcher. pickerData receives
    // the full resource, switcher included.
    private fun publishGridResult(resource: Resource<Pair<SlotDayGrid, GridContentSwitcherUI?>>) {
        val gridResource = when (resource) {
            is Resource.Idle, is Resource.Loading, is Resource.Error<*> -> resource
            is Resource.Success -> Resource.Success(resource.data.first)
        }
        setGridResource(gridResource)
        pickerData.updateSlotGrid(resource)
    }

    // The cast relies on publishGridResult having already reduced a Success to its SlotDayGrid.
    // Error is rebuilt rather than passed through so its type parameter matches Resource<Int>.
    private fun setGridResource(resource: Resource<*>) {
        gridLiveData.value = when (resource) {
            is Resource.Success -> Resource.Success(countSlots(resource.data as SlotDayGrid))
            is Resource.Error<*> -> Resource.Error(resource.error)
            is Resource.Loading -> Resource.Loading
            is Resource.Idle -> Resource.Idle
        }
    }

    // Total slots across all sections, so an empty grid gives 0.
    private fun countSlots(slotDayGrid: SlotDayGrid): Int {
        return slotDayGrid.sections.sumOf { it.slotCount }
    }

    // Previous is enabled when the window starts after the first day. Next is enabled when the
    // window's last day comes before the last slot day. With 7 days, start D and latest D+6, D+6
    // is not before D+6, so Next is off. The flags are set on the current value in place rather
    // than posting a new value.
    private fun updateDateBounds() {
        if (availabilitySlots == null) {
            pickerData.value?.isPreviousEnabled = false
            pickerData.value?.isNextEnabled = false
        } else {
            pickerData.value?.isPreviousEnabled = startDate.isAfter(earliestDate)
            pickerData.value?.isNextEnabled = startDate
                .plusDays(numberOfDaysToShow - 1)
                .isBefore(latestDate)
        }
    }

    // Picks the day of the earliest slot that is available. If none is available, it falls back to
    // the first element of the list as given. The list must be non-empty for that fallback.
    private fun findFirstDayWithAvailableSlots(slots: List<PricedSlot.Standard>): LocalDate {
        val firstStart = slots.sortedBy { it.timeWindow.start }
            .firstOrNull { it.isAvailable }
            ?.timeWindow
            ?.start
            ?: slots.first().timeWindow.start
        return firstStart.toLocalDate()
    }

    private fun publishSubscription(resource: Resource<Subscription>) {
        pickerData.value = pickerData.value?.copy(subscription = resource)
    }

    private fun publishBookingResult(resource: Resource<Event<Pair<BookSlotResponse, Boolean>>>) {
        bookingResult.value = resource
    }

    private fun setLoading(loading: Boolean) {
        loadingData.value = loading
    }

    // Called once from init and public so the screen can reload both slots and subscription.
    fun initialize() {
        loadAllSlots()
        fetchSubscription()
    }

    // Loading is emitted before launching, so the grid shows as loading straight away. The
    // coroutine lives in viewModelScope and is cancelled with the view model.
    private fun loadAllSlots() {
        slotGridSubject.onNext(Resource.Loading)

        viewModelScope.launch {
            try {
                val availability = getAvailabilitySlots(
                    address.deliveryReference!!,
                    deliveryMethod,
                    shippingGroup?.shippingGroupId.orEmpty(),
                    false
                )

                // An empty response publishes an empty grid with no switcher and leaves the cache
                // and dates as they were.
                if (availability.standardSlots.isNotEmpty()) {
                    availabilitySlots = availability

                    startDate = findFirstDayWithAvailableSlots(availability.standardSlots)
                    // earliestDate and latestDate come from the first and last elements, which
                    // assumes the service returns slots in start order. startDate can fall later
                    // than earliestDate when the first days have no availability.
                    earliestDate = availability.standardSlots.first().timeWindow.start.toLocalDate()
                    latestDate = availability.standardSlots.last().timeWindow.start.toLocalDate()

                    displayVariant = getSlotsDisplayVariant(deliveryMethod, availability.standardSlots)

                    // Runs only after displayVariant is set, because the grid build it triggers
                    // reads that field.
                    changeStartDate(startDate)
                } else {
                    slotGridSubject.onNext(Resource.Success(SlotDayGrid(emptyList()) to null))
                }

            } catch (exception: CancellationException) {
                // Rethrown so a cancelled coroutine ends normally instead of being reported as a
                // slots error.
                throw exception
            } catch (throwable: Throwable) {
                slotGridSubject.onNext(Resource.Error(describeGridError(throwable)))
            }
        }
    }

    // Both toggles write the switcher state into pickerData first, because updateDisplayedGrid
    // reads the saver flag from there.
    fun selectStandardSlots() {
        pickerData.value = pickerData.value?.copy(gridContentSwitcherUI = GridContentSwitcherUI(false))
        deliverySelectorPageViewReporter.reportStandardSlotsButtonClicked()
        updateDisplayedGrid()
    }

    fun selectSaverSlots() {
        pickerData.value = pickerData.value?.copy(gridContentSwitcherUI = GridContentSwitcherUI(true))
        deliverySelectorPageViewReporter.reportSaverSlotsButtonClicked()
        updateDisplayedGrid()
    }

    // The saver flag is read now, but startDate and the cache are read when the callable runs on
    // io. The switcher is recomputed from displayVariant on success, so a non-VariantC screen
    // stays without one even after a toggle. No Loading is emitted, so the loading flag does not
    // change during a rebuild.
    private fun updateDisplayedGrid() {
        val isSaverSlotSelected = pickerData.value?.gridContentSwitcherUI?.isSaverSlotSelected ?: false

        addDisposable(
            Single.fromCallable {
                // A missing cache becomes NoSuchElementException, which describeGridError maps to
                // the generic slots message.
                buildSlotGrid(availabilitySlots, startDate, isSaverSlotSelected)
                    ?: throw NoSuchElementException("Cached slots didn't exist")
            }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(
                    { grid ->
                        val contentSwitcher = createGridContentSwitcherUI(displayVariant, isSaverSlotSelected)
                        slotGridSubject.onNext(Resource.Success(grid to contentSwitcher))
                    },
                    { throwable ->
                        slotGridSubject.onNext(Resource.Error(describeGridError(throwable)))
                    }
                )
        )
    }

    // Only records the slot; nothing is sent until reportSlotImpressions.
    fun trackSlotImpression(slot: PricedSlot.Standard) {
        impressedSlots.add(slot)
        Timber.d("Slot impression: [${if (slot.isAvailable) 'v' else 'x'}] ${slot.timeWindow.start} / ${slot.timeWindow.end}")
    }

    fun getGridLiveData(): LiveData<Resource<Int>> = gridLiveData

    // Sends the checkout-walk state as a single string attribute, "true" or "false".
    fun reportCheckoutWalk(checkingOut: Boolean) {
        pageViewEventReporterHelper.reportEvent {
            PageAttributesEvent(
                it,
                listOf(
                    PageAttributesEvent.Attribute(
                        PageAttributesEvent.Attribute.Type.IN_CHECKOUT_WALK,
                        listOf(checkingOut.toString())
                    )
                )
            )
        }
    }

    // The basket's order reference is passed when a basket exists, otherwise null.
    fun reportSlotBooked(bookedSlot: BookedSlot, itemPrice: Money?, isCheckingOut: Boolean, pageId: PageId?) {
        slotReporter.reportBooked(
            bookedSlot,
            isCheckingOut,
            pageId,
            itemPrice,
            basketManager.basket?.orderReference
        )
    }

    // Returns null when there is no current page view id or no basket order reference. Otherwise
    // it returns whatever recordEvent returns for the checkout-order event.
    fun createBasketPageView(): UUID? {
        val pageViewId = pageViewEventReporterHelper.getPageViewId() ?: return null

        return basketManager.basket?.orderReference?.let {
            analyticsManager.recordEvent(
                addressPageEventMapper.checkoutOrderButtonEvent(pageViewId, it)
            )
        }
    }

    // Tags the current page view with this screen's address id.
    fun reportAddressPageView() {
        pageViewEventReporterHelper.reportEvent {
            PageAttributesEvent(
                it,
                listOf(
                    PageAttributesEvent.Attribute(
                        PageAttributesEvent.Attribute.Type.SLOTBOOKING_ADDRESS_ID,
                        listOf(address.id)
                    )
                )
            )
        }
    }

    // Sends the count as a string attribute, and logs it with the page view id.
    fun reportMaxSlots(maxSlots: Int) {
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            val event = PageAttributesEvent(
                pageViewId,
                listOf(
                    PageAttributesEvent.Attribute(
                        PageAttributesEvent.Attribute.Type.SLOTBOOKING_MAX_SLOTS,
                        listOf(maxSlots.toString())
                    )
                )
            )
            Timber.d("Reported max slot attribute: pageViewId: $pageViewId, max slots: $maxSlots")
            event
        }
    }

    // Sends all impressions gathered so far as one event, then empties the set so the next report
    // starts fresh.
    fun reportSlotImpressions() {
        pageViewEventReporterHelper.reportEvent {
            SlotImpressionsEvent(it, impressedSlots.toList())
        }
        impressedSlots.clear()
        Timber.d("Slot impressions offloaded.")
    }

    // Supplies the four @Assisted values per screen; Dagger provides every other constructor
    // argument.
    @AssistedFactory
    interface Factory {

        fun create(
            address: DeliveryAddress,
            deliveryMethod: DeliveryMethod,
            shippingGroup: ShippingGroupData?,
            numberOfDaysToShow: Int
        ): SlotPickerViewModel
    }

    companion object {

        /**
         * Compared with HttpResponseException.errorCode to choose the basket-under-threshold
         * booking message.
         */
        private const val bookingProblemErrorCode = "BASKET_UNDER_THRESHOLD"
    }
}
