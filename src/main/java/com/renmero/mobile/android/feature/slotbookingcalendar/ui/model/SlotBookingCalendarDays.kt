package com.renmero.mobile.android.feature.slotbookingcalendar.ui.model

import com.renmero.mobile.android.feature.slotbookingcalendar.data.CalendarAvailabilityDto
import org.joda.time.LocalDate
import javax.inject.Inject

/**
 * The calendar of days to book on: it opens at [date] (the first day with a slot) and offers [minimumDate] to
 * [maximumDate], but for the [disabledDays], which have no slot left.
 */
data class SlotBookingCalendarDays(
    val date: LocalDate?,
    val minimumDate: LocalDate,
    val maximumDate: LocalDate,
    val disabledDays: List<LocalDate>?,
) {
    val hasAvailable: Boolean get() = date != null
}

/** The server's days with slots, laid out on the calendar from its first to its last day. */
class SlotBookingCalendarDaysMapper @Inject constructor() {
    fun map(dto: CalendarAvailabilityDto): SlotBookingCalendarDays {
        val first = LocalDate.parse(dto.firstDay)
        val last = LocalDate.parse(dto.lastDay)
        val available = dto.availableDays.map(LocalDate::parse).toSet()
        val disabled = generateSequence(first) { it.plusDays(1) }.takeWhile { !it.isAfter(last) }.filterNot(available::contains).toList()
        return SlotBookingCalendarDays(available.minOrNull(), first, last, disabled)
    }
}
