/*
 * Sends slot-booking analytics. Each booking or edit produces events from the slots page mapper,
 * plus one booked event whose shape depends on a feature flag. With GA4_SLOT_BOOKED on, that event
 * is a SlotBookedEvent with order, price and site data; otherwise it is the older
 * SlotBookedEventOld, with source and action type. The current basket is read on demand to fill in
 * the order reference, site id or order-edit state. Impressions are recorded only while a page
 * view id is available.
 */
package com.renmero.mobile.android.feature.slot.reporter

import com.renmero.mobile.android.core.common.domain.model.SlotType
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.feature.slot.analytics.SlotBookedEvent
import com.renmero.mobile.android.feature.slot.analytics.SlotBookedEventOld
import com.renmero.mobile.android.lib.slot.analytics.SlotActionType
import com.renmero.mobile.android.lib.slot.analytics.SlotSource
import com.renmero.mobile.android.lib.slot.analytics.SlotsPageEventMapper
import com.renmero.mobile.android.lib.slot.reporter.SlotReporter
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent
import com.renmero.mobile.core.basket.domain.usecase.GetCurrentBasketUseCase
import dagger.Reusable
import java.util.UUID
import org.joda.money.Money
import org.joda.time.DateTime
import javax.inject.Inject

@Reusable
internal class SlotReporterImpl @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val slotsPageEventMapper: SlotsPageEventMapper,
    private val getCurrentBasketUseCase: GetCurrentBasketUseCase,
    private val isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
) : SlotReporter {
    override fun reportBooked(
        bookedSlot: BookedSlot,
        isCheckingOut: Boolean,
        pageId: PageId?,
        itemPrice: Money?,
        orderId: OrderReference?,
    ) {
        // Both mapper events go through reportEvent, so each is built with the page view id the
        // helper supplies; the flag-dependent event below is recorded directly.
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            buildBookedEventWithOrder(bookedSlot, orderId, pageViewId)
        }
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            buildBookedEventWithPage(bookedSlot, pageId, pageViewId)
        }

        val event =
            if (isFeatureEnabledUseCase(FeatureFlag.GA4_SLOT_BOOKED)) {
                createGa4BookedEvent(bookedSlot, orderId, itemPrice)
            } else {
                // The basket is read only in the legacy branch; with no current basket isOrderEdit
                // is null, which leaves the legacy action type null.
                val isOrderEdit = getCurrentBasketUseCase()?.isCurrentOrderEdited
                createLegacyBookedEvent(bookedSlot, isCheckingOut, isOrderEdit)
            }
        analyticsManager.recordEvent(event)
    }

    /**
     * Here the page view id comes from the caller and both mapper events are recorded directly;
     * the select event is always tagged as an Edit action.
     */
    override fun reportSlotEdited(pageViewId: UUID, isCheckingOut: Boolean, bookedSlot: BookedSlot, itemPrice: Money?, orderId: OrderReference?) {
        // The basket fallback feeds only the mapper event; the flag-dependent event below gets the
        // caller's orderId as passed.
        val orderIdFromBasket = orderId ?: getCurrentBasketUseCase()?.orderReference
        analyticsManager.recordEvent(slotsPageEventMapper.slotBookedEvent(pageViewId, bookedSlot, orderIdFromBasket))
        analyticsManager.recordEvent(slotsPageEventMapper.selectSlotEvent(pageViewId, bookedSlot, SlotActionType.Edit))

        val event =
            if (isFeatureEnabledUseCase(FeatureFlag.GA4_SLOT_BOOKED)) {
                createGa4BookedEvent(bookedSlot, orderId, itemPrice)
            } else {
                val isOrderEdit = getCurrentBasketUseCase()?.isCurrentOrderEdited
                createLegacyBookedEvent(bookedSlot, isCheckingOut, isOrderEdit)
            }
        analyticsManager.recordEvent(event)
    }

    /**
     * Uses the caller's order reference and asks the basket only when it is null; if both are
     * missing, the mapper gets null.
     */
    private fun buildBookedEventWithOrder(
        bookedSlot: BookedSlot,
        orderId: OrderReference?,
        pageViewId: UUID,
    ) = slotsPageEventMapper.slotBookedEvent(pageViewId, bookedSlot, orderId ?: getCurrentBasketUseCase()?.orderReference)

    private fun buildBookedEventWithPage(
        bookedSlot: BookedSlot,
        pageId: PageId?,
        pageViewId: UUID,
    ) = slotsPageEventMapper.selectSlotEvent(pageViewId, bookedSlot, pageId)

    /**
     * The two branches differ only in slot type and times: Standard uses its time window, and
     * OnDemand uses the current time for both start and end. The fulfillment location is the
     * address postcode as text. The site id is the basket's correlation reference, or null when
     * there is no basket.
     */
    private fun createGa4BookedEvent(
        bookedSlot: BookedSlot,
        orderId: OrderReference?,
        itemPrice: Money?,
    ): SlotBookedEvent =
        when (bookedSlot) {
            is BookedSlot.Standard ->
                SlotBookedEvent(
                    deliveryMethod = bookedSlot.deliveryMethod,
                    orderId = orderId?.toString(),
                    groupId = bookedSlot.carrierInfo?.name,
                    startDateTime = bookedSlot.timeWindow.start,
                    endDateTime = bookedSlot.timeWindow.end,
                    slotType = SlotType.STANDARD,
                    slotPrice = itemPrice,
                    fulfillmentLocationId = bookedSlot.address.postCode.toString(),
                    siteId = getCurrentBasketUseCase()?.correlationReference?.toString(),
                )
            is BookedSlot.OnDemand ->
                SlotBookedEvent(
                    deliveryMethod = bookedSlot.deliveryMethod,
                    orderId = orderId?.toString(),
                    groupId = bookedSlot.carrierInfo?.name,
                    startDateTime = bookedSlot.onDemandStart(),
                    endDateTime = bookedSlot.onDemandEnd(),
                    slotType = SlotType.ON_DEMAND,
                    slotPrice = itemPrice,
                    fulfillmentLocationId = bookedSlot.address.postCode.toString(),
                    siteId = getCurrentBasketUseCase()?.correlationReference?.toString(),
                )
        }

    private fun createLegacyBookedEvent(
        bookedSlot: BookedSlot,
        isCheckingOut: Boolean,
        isOrderEdit: Boolean?,
    ): SlotBookedEventOld {
        // Maps the three-state edit flag: true gives Edit, false gives Book, and null gives no
        // action type.
        val actionType =
            when (isOrderEdit) {
                null -> null
                true -> SlotActionType.Edit
                false -> SlotActionType.Book
            }
        // Source is Checkout while checking out and Home otherwise, for both slot kinds.
        return when (bookedSlot) {
            is BookedSlot.Standard ->
                SlotBookedEventOld(
                    deliveryMethod = bookedSlot.deliveryMethod,
                    startDateTime = bookedSlot.timeWindow.start,
                    endDateTime = bookedSlot.timeWindow.end,
                    slotId = bookedSlot.slotId,
                    slotSource = if (isCheckingOut) SlotSource.Checkout else SlotSource.Home,
                    slotActionType = actionType,
                    slotType = SlotType.STANDARD,
                )
            is BookedSlot.OnDemand ->
                SlotBookedEventOld(
                    deliveryMethod = bookedSlot.deliveryMethod,
                    startDateTime = bookedSlot.onDemandStart(),
                    endDateTime = bookedSlot.onDemandEnd(),
                    slotId = bookedSlot.slotId,
                    slotSource = if (isCheckingOut) SlotSource.Checkout else SlotSource.Home,
                    slotActionType = actionType,
                    slotType = SlotType.ON_DEMAND,
                )
        }
    }

    /**
     * List elements that are not PageComponent are dropped, so an empty or fully filtered list
     * still records an event with no components; without a page view id nothing is recorded.
     */
    override fun reportImpressions(impressions: List<*>) {
        pageViewEventReporterHelper.getPageViewId()?.let { pageViewId ->
            analyticsManager.recordEvent(PageComponentEvent(pageViewId, impressions.filterIsInstance<PageComponentEvent.PageComponent>()))
        }
    }
}

/** An on-demand slot starts as soon as it is booked; its detailed properties hold no clock times. */
private fun BookedSlot.OnDemand.onDemandStart(): DateTime = DateTime.now()

/**
 * This reads the clock a second time, so the end can fall a few milliseconds after the start
 * rather than match it exactly.
 */
private fun BookedSlot.OnDemand.onDemandEnd(): DateTime = onDemandStart()
