/*
 * Builds the slot pages' analytics events and price components.
 */
package com.renmero.mobile.android.lib.slot.analytics

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent.PageComponent
import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID

/** The slot pages' analytics events. */
interface SlotsPageEventMapper {
    /**
     * Both overloads build a SelectSlotEvent from the booked slot, one from a slot action type and
     * one from a page id.
     */
    fun selectSlotEvent(pageViewId: UUID?, bookedSlot: BookedSlot, slotActionType: SlotActionType?): SelectSlotEvent

    fun selectSlotEvent(pageViewId: UUID?, bookedSlot: BookedSlot, pageId: PageId?): SelectSlotEvent

    /**
     * Builds the page component for an on-demand slot's price at the given index.
     */
    fun priceComponent(pricedSlot: PricedSlot.OnDemand, index: Int): PageComponent

    /**
     * The flag tells a tap on the next arrow apart from one on the other arrow.
     */
    fun arrowButtonEvent(pageViewId: UUID, isArrowDirectionNext: Boolean): PageEvent

    /**
     * orderId may be null.
     */
    fun slotBookedEvent(pageViewId: UUID, bookedSlot: BookedSlot, orderId: OrderReference?): PageEvent
}
