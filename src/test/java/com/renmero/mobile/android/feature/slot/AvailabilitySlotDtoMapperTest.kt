/*
 * Checks AvailabilitySlotDtoMapper.addUnavailableSlots on a hand-built set of standard slots. The
 * result is sorted by start time. Every day from the first to the last holds a slot at each hour
 * that some single-day slot starts at, and each gap is filled by a slot whose reference id is
 * empty. A multi-day slot stays on its own day and adds no window to the others.
 */
package com.renmero.mobile.android.feature.slot

import com.renmero.mobile.android.core.common.data.dto.mapper.CarrierDetailsDtoMapper
import com.renmero.mobile.android.core.common.data.dto.mapper.OnDemandPropertiesDtoMapper
import com.renmero.mobile.android.core.common.data.dto.mapper.TimeWindowDtoMapper
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.core.util.time.TimeWindow
import com.renmero.mobile.android.feature.slot.data.dto.mapper.AvailabilitySlotDtoMapper
import com.renmero.mobile.android.feature.slot.data.dto.mapper.AvailableSlotV2DtoMapper
import com.renmero.mobile.android.feature.slot.mapper.StandardSlotSubTypeMapper
import com.renmero.mobile.android.lib.slot.domain.StandardSlotSubType
import com.renmero.mobile.android.lib.slot.domain.model.AvailabilitySlots
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test

/** The slot grid's days: every window the server offers on any day is shown on each day, taken where not offered. */
class AvailabilitySlotDtoMapperTest {

    /**
     * The reference id is day-hour. For example, slot(3, 14) has id 3-14 and runs from 14:00 to
     * 15:00 on day 3 of the same month.
     */
    private fun slot(day: Int, hour: Int, type: StandardSlotSubType = StandardSlotSubType.Regular, hours: Int = 1) =
        PricedSlot.Standard(
            reference = SlotReference("$day-$hour"),
            slotPeriod = TimeWindow(DateTime(2026, 3, day, hour, 0), DateTime(2026, 3, day, hour, 0).plusHours(hours)),
            type = type,
        )

    @Test
    fun `days between the first and last slot get each window, unavailable where the server has none`() {
        val multiDay = slot(2, 8, StandardSlotSubType.MultiDaySlot, hours = 48)
        // The slots are given out of order, and the other lists are empty.
        val slots = AvailabilitySlots(listOf(slot(3, 14), slot(1, 9), multiDay), emptyList(), emptyList(), null, null, emptyList())

        val filled = AvailabilitySlotDtoMapper(
            AvailableSlotV2DtoMapper(OnDemandPropertiesDtoMapper(), TimeWindowDtoMapper(), StandardSlotSubTypeMapper()),
            CarrierDetailsDtoMapper(),
        ).addUnavailableSlots(slots).standardSlots

        val shown = filled.map { it.slotPeriod.start.dayOfMonth to it.slotPeriod.start.hourOfDay }
        // Days 1 and 3 each start one slot, at 9 and at 14, so 9 and 14 appear on every day. The
        // 48-hour slot adds 8 on day 2 only. That gives seven slots.
        assertEquals(listOf(1 to 9, 1 to 14, 2 to 8, 2 to 9, 2 to 14, 3 to 9, 3 to 14), shown)
        // Only the three slots given keep their ids. The four added ones, 1-14, 2-9, 2-14 and 3-9,
        // have empty ids.
        assertEquals(listOf("1-9", "", "2-8", "", "", "", "3-14"), filled.map { it.reference.id })
    }
}
