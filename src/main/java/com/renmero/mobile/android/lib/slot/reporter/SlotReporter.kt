package com.renmero.mobile.android.lib.slot.reporter

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.BookedSlot
import org.joda.money.Money
import java.util.UUID

/** Reports slots booked, changed and shown. */
interface SlotReporter {
    fun reportBooked(bookedSlot: BookedSlot, isCheckingOut: Boolean, pageId: PageId?, itemPrice: Money?, orderId: OrderReference?)

    fun reportSlotEdited(pageViewId: UUID, isCheckingOut: Boolean, bookedSlot: BookedSlot, itemPrice: Money?, orderId: OrderReference?)

    fun reportImpressions(impressions: List<*>)

    /** The customer kept a booking that changed the order (the slot confirmation): reported as the slot changed. */
    fun reportSlotConfirmed(pageViewId: UUID, isCheckingOut: Boolean, bookedSlot: BookedSlot, minimumOrder: Money?, orderId: OrderReference?) =
        reportSlotEdited(pageViewId, isCheckingOut, bookedSlot, minimumOrder, orderId)
}
