/*
 * Turns grid slot-booking layout data into a single SlotViewState covering the selected address,
 * multi-day, on-demand and standard slots, and a horizontal advertising banner. Data enters
 * through onLayoutDataChanged, which stores the delivery location, method, address callback and
 * display variant, then builds each slot section and starts a banner fetch. Week arrows, date
 * picks and the saver switcher each move SlotsGridViewModelDelegate, recompute the arrow flags and
 * relaunch the standard-slot load. Slot impressions and selections go to
 * SlotImpressionsViewModelDelegate, while page, arrow and banner analytics are keyed by the page
 * view id of the delivery type selection page. Deep links and calendar requests leave as
 * GridSlotEvent emissions.
 */
package com.renmero.mobile.android.feature.carriers.ui.layouts.grid

import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.core.common.ui.BaseViewModel
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.DeepLinkArgs
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.feature.GridContentSwitcherUI
import com.renmero.mobile.android.feature.MultiDaySlotsUI
import com.renmero.mobile.android.feature.OnDemandSlotsUI
import com.renmero.mobile.android.feature.SlotViewState
import com.renmero.mobile.android.feature.StandardSlotsUI
import com.renmero.mobile.android.feature.applySaverSlotSelected
import com.renmero.mobile.android.feature.applyStandardSlots
import com.renmero.mobile.android.feature.carriers.ui.SlotBookingLayoutData
import com.renmero.mobile.android.feature.slot.ui.mapper.MultiDaySlotsPresentationMapper
import com.renmero.mobile.android.feature.slot.ui.mapper.OnDemandSlotsPresentationMapper
import com.renmero.mobile.android.feature.slot.ui.slot.GridSlotContentCallbacks
import com.renmero.mobile.android.lib.address.domain.analytics.DeliverySelectorPageViewReporter
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocationAddress
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertisingBanners
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerType
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannerUIStateMapper
import com.renmero.mobile.android.lib.advertisement.util.productsAdBanners
import com.renmero.mobile.android.lib.slot.analytics.SlotsPageEventMapper
import com.renmero.mobile.android.lib.slot.domain.DisplayVariant
import com.renmero.mobile.android.lib.slot.domain.GetSlotsDisplayVariantUseCase
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.android.service.analytics.getPageViewIdStreamByPageId
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import timber.log.Timber
import java.util.HashMap
import java.util.UUID
import javax.inject.Inject

/**
 * Receives UI callbacks from grid slot content and horizontal banners, and holds mutable binding
 * fields that are only valid after the first successful bind from onLayoutDataChanged.
 */
@HiltViewModel
internal class GridSlotViewModel @Inject constructor(
    private val slotsGridDelegate: SlotsGridViewModelDelegate,
    private val slotImpressionsDelegate: SlotImpressionsViewModelDelegate,
    private val getSlotsDisplayVariant: GetSlotsDisplayVariantUseCase,
    private val getSlotBookingBanners: GetAdvertisingBannersUseCase,
    private val onDemandSlotsPresentationMapper: OnDemandSlotsPresentationMapper,
    private val multiDaySlotsPresentationMapper: MultiDaySlotsPresentationMapper,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val slotsPageEventMapper: SlotsPageEventMapper,
    private val dispatchers: AppCoroutinesDispatchers,
    private val deliverySelectorPageViewReporter: DeliverySelectorPageViewReporter,
    private val bannerAnalyticsReporter: BannerAnalyticsReporter,
    private val uriParser: UriParser,
    private val horizontalBannerUIStateMapper: HorizontalBannerUIStateMapper,
) : BaseViewModel<SlotViewState, GridSlotEvent>(
    SlotViewState(),
),
    GridSlotContentCallbacks,
    HorizontalBannerCallbacks {

    /**
     * Page view id stream for PageId.DELIVERY_TYPE_SELECTION, scoped to viewModelScope; its value
     * may be null, and banner callbacks return early while it is.
     */
    private val pageViewId = pageViewEventReporterHelper.getPageViewIdStreamByPageId(viewModelScope, PageId.DELIVERY_TYPE_SELECTION)

    /**
     * Set together with deliveryMethod during binding, so onAddressClicked can rely on it whenever
     * deliveryMethod is non-null.
     */
    private lateinit var onChangeAddress: (DeliveryMethod) -> Unit
    /**
     * Used by every standard-slot load; calling onDateSelected, navigateWeek or the switcher
     * before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var displayVariant: DisplayVariant
    /**
     * Last bound location, compared by equals in onLayoutDataChanged to skip rebinding for the
     * same location.
     */
    private var deliveryLocation: DeliveryLocation? = null
    private var deliveryMethod: DeliveryMethod? = null

    /**
     * Rebuilds every section of the state for new layout data; it returns early on the empty case
     * and fetches banners only when at least one slot list is non-empty.
     */
    private fun bindSlotBookingData(
        deliveryLocation: DeliveryLocation?,
        layoutData: SlotBookingLayoutData.Grid,
        onChangeAddress: (DeliveryMethod) -> Unit,
    ) {
        // The fields must be assigned before withDeliveryAddress runs, because that extension
        // reads deliveryLocation and deliveryMethod from the view model rather than from its
        // arguments.
        this.deliveryLocation = deliveryLocation
        deliveryMethod = deliveryLocation?.deliveryMethod
        this.onChangeAddress = onChangeAddress
        // requireNotNull throws IllegalArgumentException when the location or its delivery method
        // is null, so nothing below runs for a null location.
        displayVariant = getSlotsDisplayVariant(requireNotNull(deliveryMethod), layoutData.standardSlots)

        slotImpressionsDelegate.bindSlots(layoutData.multiDaySlots, layoutData.onDemandSlots)
        val hasAnySlots = layoutData.hasAnySlots()

        // The switcher is kept only when some slot exists, so with all three lists empty
        // gridContentSwitcher becomes null.
        updateState { it.withDeliveryAddress(hasAnySlots, layoutData) }

        // Empty case: clears all slot sections and the banner, reports max slots, and skips both
        // the section mappers and the banner fetch.
        if (!hasAnySlots) {
            showEmptyState()
            return
        }

        if (layoutData.multiDaySlots.isNotEmpty()) {
            updateMultiDaySlots(layoutData.multiDaySlots)
        }

        // On-demand slots are shown only for customer collection, so a non-empty on-demand list
        // with any other method is left out of the state.
        if (shouldShowOnDemandSlots(deliveryMethod, layoutData.onDemandSlots)) {
            updateOnDemandSlots(layoutData.onDemandSlots)
        }

        // Standard slots also drive arrow flags and an asynchronous load, so they are set up after
        // the synchronous multi-day and on-demand sections.
        if (layoutData.standardSlots.isNotEmpty()) {
            updateStandardSlots(layoutData.standardSlots, layoutData.footerMessage)
        }

        fetchAdvertisementBanners()
    }

    private fun SlotBookingLayoutData.Grid.hasAnySlots(): Boolean =
        standardSlots.isNotEmpty() || onDemandSlots.isNotEmpty() || multiDaySlots.isNotEmpty()

    /**
     * Resets the standard section's own switcher to GridContentSwitcherUI(false) while taking the
     * top-level switcher from the layout data.
     */
    private fun SlotViewState.withDeliveryAddress(hasAnySlots: Boolean, layoutData: SlotBookingLayoutData.Grid) = copy(
        false,
        selectedAddress = requireNotNull(deliveryLocation).deliveryLocationAddress.toDeliveryAddress(deliveryMethod),
        standardSlots = standardSlots.copy(
            gridContentSwitcher = GridContentSwitcherUI(false),
        ),
        gridContentSwitcher = layoutData.gridContentSwitcher.takeIf { hasAnySlots },
    )

    /**
     * A null nickname becomes an empty name; the other fields are copied as they are.
     */
    private fun DeliveryLocationAddress.toDeliveryAddress(deliveryMethod: DeliveryMethod?) = DeliveryAddress(
        reference = addressId,
        fullAddress = address,
        name = nickname.orEmpty(),
        deliveryNote = additionalInformation,
        deliveryMethod = deliveryMethod,
        deliveryReference = deliveryId,
    )

    private fun shouldShowOnDemandSlots(deliveryMethod: DeliveryMethod?, onDemandSlots: List<PricedSlot.OnDemand>): Boolean =
        onDemandSlots.isNotEmpty() && deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION

    /**
     * Reports max slots after clearing, so the value comes from a default StandardSlotsUI.
     */
    private fun showEmptyState() {
        updateState { it.withEmptySlots() }
        reportMaxSlots()
    }

    /**
     * Resets slot sections, footer and banner but leaves loading and the selected address
     * unchanged.
     */
    private fun SlotViewState.withEmptySlots() = copy(
        standardSlots = StandardSlotsUI(),
        onDemandSlots = OnDemandSlotsUI(),
        multiDaySlots = MultiDaySlotsUI(),
        footerMessage = null,
        horizontalBanner = HorizontalBannerState(),
    )

    /**
     * Reads maxSlots from the state at the moment of the call, before any later delegate update.
     */
    private fun reportMaxSlots() {
        val maxSlots = state.value.standardSlots.maxSlots
        pageViewEventReporterHelper.reportEvent { it.maxSlotsAttribute(maxSlots) }
    }

    /**
     * Builds a single SLOTBOOKING_MAX_SLOTS attribute whose value is the count as text, e.g. 7
     * becomes ["7"], for the page view id supplied by reportEvent.
     */
    private fun UUID.maxSlotsAttribute(maxSlots: Int): Event =
        PageAttributesEvent(
            pageViewId = this,
            attributes = listOf(
                PageAttributesEvent.Attribute(
                    type = PageAttributesEvent.Attribute.Type.SLOTBOOKING_MAX_SLOTS,
                    attributes = listOf(maxSlots.toString()),
                ),
            ),
        ).also { Timber.d("Reported max slot attribute: pageViewId: $this, max slots: $maxSlots") }

    /**
     * Rebinds only when the delivery location changes; on the first call the stored location is
     * null, so data with a null location is ignored instead of failing in requireNotNull.
     */
    fun onLayoutDataChanged(data: SlotBookingLayoutData.Grid) {
        if (deliveryLocation == data.deliveryLocation) return
        bindSlotBookingData(
            deliveryLocation = data.deliveryLocation,
            layoutData = data,
            onChangeAddress = data.onChangeAddress,
        )
    }

    private fun updateMultiDaySlots(multiDaySlots: List<PricedSlot.Standard>) {
        val state = multiDaySlotsPresentationMapper.map(multiDaySlots)
        updateState { it.withMultiDaySlots(state) }
    }

    private fun updateOnDemandSlots(onDemandSlots: List<PricedSlot.OnDemand>) {
        val state = onDemandSlotsPresentationMapper.map(onDemandSlots)
        updateState { it.withOnDemandSlots(state) }
    }

    private fun SlotViewState.withMultiDaySlots(multiDaySlotsUI: MultiDaySlotsUI) = copy(multiDaySlots = multiDaySlotsUI)

    private fun SlotViewState.withOnDemandSlots(onDemandSlotsUI: OnDemandSlotsUI) = copy(onDemandSlots = onDemandSlotsUI)

    /**
     * Hands the slots and footer to the grid delegate, which owns week and date position, then
     * derives arrow flags from it and starts the load.
     */
    private fun updateStandardSlots(standardSlots: List<PricedSlot.Standard>, footerMessage: String?) {
        reportMaxSlots()
        slotsGridDelegate.setStandardSlots(standardSlots, footerMessage)

        updateArrowState()
        launchStandardSlotsFetch()
    }

    /**
     * The delegate returns the pair as (next, previous), matching the isNextEnabled and
     * isPreviousEnabled flags.
     */
    private fun updateArrowState() {
        val (isArrowNext, isArrowPrevious) = slotsGridDelegate.arrowStates()
        updateState { it.withStandardSlotsFlags(isArrowNext, isArrowPrevious) }
    }

    private fun SlotViewState.withStandardSlotsFlags(isArrowNext: Boolean, isArrowPrevious: Boolean) =
        copy(standardSlots = standardSlots.copy(isNextEnabled = isArrowNext, isPreviousEnabled = isArrowPrevious))

    /**
     * A null date is ignored; otherwise the delegate moves to it and the grid is refreshed the
     * same way as for week navigation.
     */
    fun onDateSelected(date: LocalDate?) {
        date ?: return
        slotsGridDelegate.selectDate(date)
        updateArrowState()
        launchStandardSlotsFetch()
    }

    override fun onStandardSlotSelected(slot: PricedSlot.Standard) =
        slotImpressionsDelegate.trackStandardSlotSelected(slot)

    override fun onMultiDaySlotDisplayed(index: Int, slotReference: SlotReference) =
        slotImpressionsDelegate.trackMultiDaySlot(slotReference)

    /**
     * Does nothing until a location with a delivery method has been bound.
     */
    override fun onAddressClicked() {
        deliveryMethod?.let(onChangeAddress)
    }

    /**
     * Primary selects the non-saver view and secondary the saver view; both refresh arrows and
     * reload standard slots.
     */
    override fun onSwitcherPrimaryClicked() = setSaverSlotSelected(false)

    override fun onSwitcherSecondaryClicked() = setSaverSlotSelected(true)

    /**
     * The state update runs first, so the fetch launched afterwards reads the new showGrid value
     * from gridContentSwitcher.
     */
    private fun setSaverSlotSelected(isSaverSlotSelected: Boolean) {
        updateState { applySaverSlotSelected(it, isSaverSlotSelected) }
        deliverySelectorPageViewReporter.reportStandardSlotsButtonClicked()
        updateArrowState()
        launchStandardSlotsFetch()
    }

    /**
     * Sets loading synchronously, then loads on viewModelScope; isSaverSlotSelected is null when
     * the state has no switcher.
     */
    private fun launchStandardSlotsFetch(): Job {
        updateState { it.withLoading() }
        return viewModelScope.launch {
            displayVariant.let {
                val standardSlotsUI = slotsGridDelegate.loadStandardSlots(
                    displayVariant = it,
                    isSaverSlotSelected = state.value.standardSlots.gridContentSwitcher?.showGrid,
                )
                // Merges the loaded standard slots into whatever state exists when the load
                // finishes, not the state from launch time.
                updateState { previousState ->
                    applyStandardSlots(
                        previousState,
                        null,
                        standardSlotsUI,
                    )
                }
            }
        }
    }

    private fun SlotViewState.withLoading() = copy(loading = true)

    /**
     * Reports the arrow event and max slots before the delegate moves the week, so both describe
     * the week being left.
     */
    internal fun navigateWeek(isArrowDirectionNext: Boolean) {
        reportArrowNavigation(isArrowDirectionNext)
        reportMaxSlots()

        if (isArrowDirectionNext) {
            slotsGridDelegate.nextWeek()
        } else {
            slotsGridDelegate.previousWeek()
        }

        updateArrowState()
        launchStandardSlotsFetch()
    }

    private fun reportArrowNavigation(isArrowDirectionNext: Boolean) =
        pageViewEventReporterHelper.reportEvent {
            createArrowNavigationEvent(it, isArrowDirectionNext)
        }

    private fun createArrowNavigationEvent(pageViewId: UUID, isNext: Boolean) =
        slotsPageEventMapper.arrowButtonEvent(pageViewId, isNext)

    override fun onOnDemandSlotDisplayed(index: Int, slotReference: SlotReference) =
        slotImpressionsDelegate.trackOnDemandSlot(index, slotReference)

    override fun onRetry() = Unit

    override fun onFlipperNextClicked() = navigateWeek(isArrowDirectionNext = true)

    override fun onFlipperPreviousClicked() = navigateWeek(isArrowDirectionNext = false)

    /**
     * If no page view id is available, the function returns before both the analytics call and the
     * deep link emission.
     */
    override fun onBannerClicked(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {
        bannerAnalyticsReporter.createBannerEventId(
            pageViewId = pageViewId.value ?: return,
            banner = banner,
            bannerImageUrl = bannerImageUrl,
            bannerLocation = BannerLocation.SLOT_BOOKING,
            bannerIndex = bannerIndex,
        )

        // Banners without a deep link only record analytics.
        banner.deepLink?.let { url ->
            val deepLinkUri = uriParser(url)

            // Passes the page view id as sourceEventId so the opened screen can link back to this
            // page view.
            val args = HashMap<String, UUID>()
            pageViewId.value?.let { args["sourceEventId"] = it }
            emitEvent(GridSlotEvent.LaunchDeepLink(DeepLinkArgs(deepLinkUri, args)))
        }
    }

    /**
     * Impressions are dropped while the page view id is still null.
     */
    override fun onBannerShown(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {
        bannerAnalyticsReporter.reportBannerEvent(
            pageViewId = pageViewId.value ?: return,
            banner = banner,
            bannerImageUrl = bannerImageUrl,
            bannerLocation = BannerLocation.SLOT_BOOKING,
            bannerIndex = bannerIndex,
        )
    }

    override fun onShippingGroupChanged(address: DeliveryAddress, shippingGroup: String?) =
        emitEvent(GridSlotEvent.ShowSlotCalendar(address, shippingGroup))

    /**
     * Loads slot-booking banners on the IO dispatcher; a failure is only logged and leaves the
     * current banner state unchanged.
     */
    private fun fetchAdvertisementBanners() {
        viewModelScope.launch(dispatchers.io) {
            when (val advertisingBanners = getSlotBookingBanners(BannerType.SlotBookingPage)) {
                is Result.Failure -> Timber.e(advertisingBanners.error.message)
                is Result.Success<AdvertisingBanners> -> {
                    val banners = advertisingBanners.data
                    // When the mapper returns null the previous banner state is kept, so an
                    // unusable response does not clear a banner already shown.
                    updateState {
                        it.copy(
                            horizontalBanner = horizontalBannerUIStateMapper.buildState(
                                previousState = it.horizontalBanner,
                                banners = banners.banners.productsAdBanners(),
                                isRandomized = banners.randomize,
                                bannerLocation = BannerLocation.SLOT_BOOKING,
                            ) ?: it.horizontalBanner,
                        )
                    }
                }
            }
        }
    }

    /**
     * Stores banner state reported back by the banner UI, such as its current position, so later
     * mapper calls receive it as previousState.
     */
    override fun onBannerStateChanged(horizontalBannerState: HorizontalBannerState) {
        updateState { it.withHorizontalBanner(horizontalBannerState) }
    }

    private fun SlotViewState.withHorizontalBanner(horizontalBannerState: HorizontalBannerState) = copy(horizontalBanner = horizontalBannerState)
}
