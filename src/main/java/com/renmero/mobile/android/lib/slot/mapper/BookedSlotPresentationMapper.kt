/*
 * Turns booked slots, slots and fulfillments into customer-facing text and resource ids. Titles
 * and summaries are CharSequence, so they may carry styling.
 */
package com.renmero.mobile.android.lib.slot.mapper

import androidx.annotation.StringRes
import com.renmero.mobile.android.core.common.domain.model.Slot
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.core.basket.domain.model.Fulfillment

/**
 * The texts and icons that describe a booked slot to the customer.
 */
interface BookedSlotPresentationMapper {
    /**
     * May return null, so callers must cope with no text.
     */
    fun describeBookedSlot(bookedSlot: BookedSlot): String?

    fun getSlotTitleRes(slot: Slot): Int

    fun getSlotIconRes(slot: Slot): Int

    fun getFulfillmentTimeText(@StringRes message: Int, slot: Fulfillment): String?

    fun getFulfillmentTitle(fulfillment: Fulfillment): CharSequence

    fun getFulfillmentSummary(fulfillment: Fulfillment): CharSequence
}
