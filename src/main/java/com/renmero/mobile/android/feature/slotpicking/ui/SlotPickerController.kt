/*
 * Turns a SlotPickerData snapshot into Epoxy models laid out on a column grid, where full-width
 * rows such as the address card and day flipper take a span of 13, each time label 4 and each slot
 * cell 3. buildModels chooses what to build from the state of slotDayGridResource, and the private
 * builders add models in the order they appear on screen. Taps and visibility changes are
 * forwarded to the callback field. The hosting screen must assign that field before data is set,
 * because the subscription banner reads it while models are being built.
 */
package com.renmero.mobile.android.feature.slotpicking.ui

import android.content.res.Resources
import android.view.View
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.airbnb.epoxy.TypedEpoxyController
import com.airbnb.epoxy.VisibilityState
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerModel_
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateViewModel_
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.time.TimeProvider
import com.renmero.mobile.android.feature.slotpicking.R
import com.renmero.mobile.android.feature.slotpicking.domain.model.GridContentSwitcherUI
import com.renmero.mobile.android.feature.slotpicking.domain.model.SlotPickerData
import com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel.BookedSlotAlertBannerViewModel_
import com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel.GridContentSwitcherModel_
import com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel.SlotBookingFooterViewModel_
import com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel.ThreeDaySectionHeaderDayModel_
import com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel.ThreeDaysAddressCardModel_
import com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel.ThreeDaysAvailableSlotModel_
import com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel.ThreeDaysSlotsFlipperModel_
import com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel.ThreeDaysTimeSpanModel_
import com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel.ThreeDaysUnavailableSlotModel_
import com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel.TimezonesDifferentAlertBannerModel_
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import com.renmero.mobile.android.lib.slot.ui.model.SlotDayGrid
import com.renmero.mobile.android.lib.slot.ui.model.SlotHeaderRow
import com.renmero.mobile.android.lib.slot.ui.model.SlotTimeRow
import com.renmero.mobile.android.lib.subscription.util.bannerActionText
import com.renmero.mobile.android.lib.subscription.util.bannerMessage
import com.renmero.mobile.android.lib.subscription.util.bannerStatus
import javax.inject.Inject
import org.joda.time.base.AbstractInstant
import timber.log.Timber

/**
 * The formatters are handed to the time and slot models rather than used here, and resources
 * supplies banner text and pixel dimensions.
 */
public class SlotPickerController @Inject constructor(
    private val moneyPresentationFormatter: MoneyPresentationFormatter,
    private val timeProvider: TimeProvider,
    private val dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
    private val resources: Resources
) : TypedEpoxyController<SlotPickerData>() {

    /**
     * Returns a span callback that ignores its three arguments (total span count, position, item
     * count) and always yields columns, so a model's width stays fixed whatever the grid size.
     */
    private fun spanOf(columns: Int) : ((Int, Int, Int) -> Int) = { _, _, _ -> columns }

    /**
     * Loading and Idle add no models, so the list is empty while data is fetched; Error adds one
     * error state. Success first adds the optional banners, then either the no-slots state or the
     * full grid.
     */
    override fun buildModels(data: SlotPickerData) {
        when (val dataSnapshot = data.slotDayGridResource) {
            is Resource.Loading, is Resource.Idle -> Unit
            is Resource.Success -> {
                buildSubscriptionModel(data.subscriptionResource)

                buildBookedSlotAlertBannerModel(data.bookedSlotInfoText)

                buildTimezonesDifferentAlertBanner(data)

                // An empty section list means the address has no slots at all, so the address
                // card, switcher, flipper and footer are skipped in favour of the empty state.
                if (dataSnapshot.data.sections.isEmpty()) {
                    buildNoSlotsModel(data.deliveryAddress)
                } else {
                    buildAddressModel(data.deliveryAddress)
                    buildGridContentSwitcher(data.gridContentSwitcherUI)
                    buildThreeDayFlipper(data.isPrevEnabled, data.isNextEnabled, data.deliveryAddress, data.shippingGroup)
                    buildSlotsModel(dataSnapshot.data.sections)
                    buildTaxFooterModel(dataSnapshot.data.taxesNotIncludedMessage)
                }
            }

            is Resource.Error<*> -> buildErrorModel(dataSnapshot.error.toString())
        }
    }

    /**
     * Adds the banner only for a Success resource with non-null data; any other state, or a null
     * subscription, adds nothing.
     */
    private fun buildSubscriptionModel(subscriptionResource: Resource<Subscription>) {
        if (subscriptionResource is Resource.Success) {
            subscriptionResource.data?.let {
                buildSubscriptionModel(it)
            }
        }
    }

    /**
     * callback is read here during the build, not only on tap, so it must already be assigned; the
     * listener it returns may be null.
     */
    private fun buildSubscriptionModel(subscription: Subscription) {
        AlertBannerModel_()
            .id("deliveryPassBanner")
            .message(subscription.bannerMessage(resources))
            .action(subscription.bannerActionText(resources))
            .status(subscription.bannerStatus())
            .icon(R.drawable.a)
            .horizontalMargins(
                resources.getDimensionPixelSize(
                    R.dimen.b
                )
            )
            .topMargin(
                resources.getDimensionPixelSize(
                    R.dimen.c
                )
            )
            .onClickListener(callback.getSubscriptionClickListener(subscription))
            .spanSizeOverride(spanOf(13))
            .addTo(this)
    }

    /**
     * The error's toString() becomes the title, and the button reruns the load through
     * callback.onRetry.
     */
    private fun buildErrorModel(error: String) {
        EmptyOrErrorStateViewModel_()
            .id("slot-picker-error")
            .setTitle(error)
            .setButtonText(R.string.a)
            .setButtonClickListener { callback.onRetry() }
            .setMargin(R.dimen.b)
            .addTo(this)
    }

    /**
     * Shows the three address fields; tapping change hands control to the screen through
     * onChangeAddress.
     */
    private fun buildAddressModel(address: DeliveryAddress) {
        ThreeDaysAddressCardModel_()
            .id("addressCard")
            .setAdditionalInformationText(address.additionalInformation)
            .setAddressNameText(address.addressName)
            .setFullAddressText(address.fullAddress)
            .setChangeAddressClickListener {
                callback.onChangeAddress()
            }
            .spanSizeOverride(spanOf(13))
            .addTo(this)
    }

    /**
     * Shown when a successful result has no sections: the address's additionalInformation is the
     * body text, and the only action leads to changing the address.
     */
    private fun buildNoSlotsModel(deliveryAddress: DeliveryAddress) {
        EmptyOrErrorStateViewModel_()
            .id("slot-picker-no-slots")
            .setIcon(R.drawable.b)
            .setTitleRes(R.string.b)
            .setContent(deliveryAddress.additionalInformation)
            .setButtonText(R.string.p)
            .setButtonClickListener { callback.onChangeAddress() }
            .setMargin(R.dimen.b)
            .addTo(this)
    }

    /**
     * Null or empty text adds no banner.
     */
    private fun buildBookedSlotAlertBannerModel(bookedSlotInfoText: CharSequence?) {
        if (!bookedSlotInfoText.isNullOrEmpty()) {
            BookedSlotAlertBannerViewModel_()
                .id("booked_slot_alert_banner")
                .bookedSlotInfoText(bookedSlotInfoText)
                .addTo(this)
        }
    }

    /**
     * Adds the banner only when slotsDateTime is present and its zone differs from TimeProvider's
     * current zone; for example, a slot time in one zone viewed on a device set to another adds
     * it, while equal zones or a null value add nothing.
     */
    private fun buildTimezonesDifferentAlertBanner(data: SlotPickerData) {
        val userDeviceLoadSelectedSlots = data.slotsDateTime

        if (userDeviceLoadSelectedSlots != null) {
            // Viewed as a Joda AbstractInstant so that its zone can be compared with the device
            // zone.
            val odrTimeZone: AbstractInstant = userDeviceLoadSelectedSlots
            if (odrTimeZone.zone != timeProvider.currentTimeZone()) {
                TimezonesDifferentAlertBannerModel_()
                    .id("timezonesDifferentAlertBanner")
                    .spanSizeOverride(spanOf(13))
                    .addTo(this)
            }
        }
    }

    /**
     * Null or empty tax text adds no footer.
     */
    private fun buildTaxFooterModel(taxesNotIncludedMessage: String?) {
        if (!taxesNotIncludedMessage.isNullOrEmpty()) {
            SlotBookingFooterViewModel_()
                .id("slot_booking_footer_text_view")
                .footerText(taxesNotIncludedMessage)
                .addTo(this)
        }
    }

    /**
     * A null switcher state leaves the control out. A saver-slots tap calls onGridSlotsClick, and
     * a standard-slots tap calls onGridInfoClick.
     */
    private fun buildGridContentSwitcher(gridContentSwitcherUI: GridContentSwitcherUI?) {
        gridContentSwitcherUI ?: return

        GridContentSwitcherModel_().id("gridContentSwitcher")
            .selected(gridContentSwitcherUI.selected)
            .saverSlotsClickListener {
                callback.onGridSlotsClick()
            }
            .standardSlotsClickListener {
                callback.onGridInfoClick()
            }
            .spanSizeOverride(spanOf(13))
            .addTo(this)
    }

    /**
     * The enabled flags set whether the previous and next buttons can be tapped; the calendar
     * button passes the address and shipping group on to the date selection.
     */
    private fun buildThreeDayFlipper(
        prevEnabled: Boolean,
        nextEnabled: Boolean,
        address: DeliveryAddress,
        shippingGroup: String?
    ) {
        ThreeDaysSlotsFlipperModel_()
            .id("slotsFlipper")
            .setCalendarButtonClickListener {
                // Show calendar view
                callback.onShowDateSelection(address, shippingGroup)
            }
            .setPrevButtonClickListener {
                // Show previous page
                callback.onPreviousSlots()
            }
            .setNextButtonClickListener {
                // Show next page
                callback.onNextSlots()
            }
            .setPrevButtonEnabled(prevEnabled)
            .setNextButtonEnabled(nextEnabled)
            .spanSizeOverride(spanOf(13))
            .addTo(this)

        // Debug log that shows '<' or '>' for an enabled button and a blank for a disabled one;
        // with only next enabled it logs "[ ] [>]".
        Timber.Forest.d(
            "Slot Flipper Buttons: [%c] [%c]",
            if (prevEnabled) '<' else ' ',
            if (nextEnabled) '>' else ' ',
        )
    }

    /**
     * Model order defines the grid flow: for each section, its header cells, then for each time
     * row a 4-column time cell followed by 3-column slot cells. With three slots in a row that is
     * 4 + 3×3 = 13, the span the full-width rows use. The section index serves only to keep header
     * ids distinct.
     */
    private fun buildSlotsModel(gridSections: List<SlotDayGrid.Section>) {
        gridSections.forEachIndexed { gridId, section ->
            buildSectionHeaderRowModels(gridId, section.headerRow)
            section.timeRows.forEach { timeRow ->
                buildTimeSpanModel(timeRow)
                // Only the slot is taken from each pair, and its availability decides which cell
                // model is built.
                timeRow.slots.forEach { (slot, _) ->
                    if (slot.isAvailable) {
                        buildAvailableSlotModel(slot)
                    } else {
                        buildUnavailableSlotModel(slot)
                    }
                }
            }
        }
    }

    /**
     * The title cell spans 4 to line up with the time column, and each day label spans 3 to line
     * up with the slot cells beneath it.
     */
    private fun buildSectionHeaderRowModels(gridId: Int, headerRow: SlotHeaderRow) {
        buildSectionHeaderModel(gridId, headerRow.title, 4)
        headerRow.labels.forEach { dayString -> buildSectionHeaderModel(gridId, dayString, 3) }
    }

    /**
     * The id joins the text and the section index, so the same day label in two sections still
     * gets two distinct ids.
     */
    private fun buildSectionHeaderModel(gridId: Int, headerText: String, columnSpan: Int) {
        ThreeDaySectionHeaderDayModel_()
            .id("header-$headerText-$gridId")
            .headerText(headerText)
            .spanSizeOverride(spanOf(columnSpan))
            .addTo(this)
    }

    /**
     * The id is the row's string form, so each time row must print differently within one build,
     * because Epoxy tells models apart by id.
     */
    private fun buildTimeSpanModel(timeRow: SlotTimeRow) {
        ThreeDaysTimeSpanModel_()
            .id(timeRow.toString())
            .setSlotTimeRow(timeRow)
            .setDateAndTimePresentationFormatter(dateAndTimePresentationFormatter)
            .spanSizeOverride(spanOf(4))
            .addTo(this)
    }

    /**
     * A tap selects the slot through onSlotClick. onSlotVisible fires on every change to VISIBLE,
     * so it can fire again when the cell scrolls back into view.
     */
    private fun buildAvailableSlotModel(slot: PricedSlot.Standard) {
        ThreeDaysAvailableSlotModel_()
            .id(slot.toString())
            .setDateAndTimePresentationFormatter(dateAndTimePresentationFormatter)
            .setMoneyPresentationFormatter(moneyPresentationFormatter)
            .setOnSlotSelectedListener {
                callback.onSlotClick(slot)
            }
            .setVisibilityStateChangedListener(
                OnModelVisibilityStateChangedListener { _, _, visibilityState ->
                    if (visibilityState == VisibilityState.VISIBLE) {
                        callback.onSlotVisible(slot)
                    }
                }
            )
            .setSlot(slot)
            .spanSizeOverride(spanOf(3))
            .addTo(this)
    }

    /**
     * Unavailable cells cannot be selected; they only report visibility, in the same way as
     * available ones.
     */
    private fun buildUnavailableSlotModel(slot: PricedSlot.Standard) {
        ThreeDaysUnavailableSlotModel_()
            .id(slot.toString())
            .setVisibilityStateListener { _, _, visibilityState ->
                if (visibilityState == VisibilityState.VISIBLE) {
                    callback.onSlotVisible(slot)
                }
            }
            .setSlot(slot)
            .spanSizeOverride(spanOf(3))
            .addTo(this)
    }

    /**
     * Implemented by the hosting screen; each method receives one user action or visibility event
     * from the models built above.
     */
    public interface SlotPickerControllerCallbacks {

        /**
         * Called during the build to fetch the banner's tap listener; returning null leaves the
         * banner without one.
         */
        public fun getSubscriptionClickListener(subscription: Subscription): View.OnClickListener?

        public fun onRetry()

        public fun onChangeAddress()

        public fun onShowDateSelection(address: DeliveryAddress, shippingGroup: String?)

        public fun onPreviousSlots()

        public fun onNextSlots()

        public fun onSlotClick(slot: PricedSlot.Standard)

        public fun onSlotVisible(slot: PricedSlot.Standard)

        public fun onGridInfoClick()

        public fun onGridSlotsClick()
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, whether
     * during buildSubscriptionModel or later when a listener fires.
     */
    lateinit var callback: SlotPickerControllerCallbacks
}
