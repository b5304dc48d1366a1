package com.renmero.mobile.android.lib.slot.mapper

import com.renmero.mobile.android.lib.slot.domain.model.NextAvailableSlot
import org.joda.time.DateTime

/**
 * Describes the next slot the customer can book.
 */
interface NextAvailableSlotPresentationMapper {
    fun describeNextAvailableSlot(nextAvailableSlot: NextAvailableSlot?): CharSequence

    fun formatTimeWindow(startTime: DateTime?, endTime: DateTime?): CharSequence?
}
