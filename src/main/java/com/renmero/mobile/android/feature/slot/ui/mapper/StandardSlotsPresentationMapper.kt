/*
 * This mapper builds the slot grid. It filters the slots by the regular or saver switch, picks up
 * to three days and groups the slots into rows by local start and end time. Holes are filled with
 * placeholder slots that have SlotReference.EMPTY and no price. The result also reports whether
 * any shown slot's offset differs from the device's default zone, and the most slots on any one
 * day.
 */
package com.renmero.mobile.android.feature.slot.ui.mapper

import android.content.res.Resources
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.feature.GridContentSwitcherUI
import com.renmero.mobile.android.feature.StandardSlotsUI
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.lib.slot.domain.DisplayVariant
import com.renmero.mobile.android.lib.slot.domain.StandardSlotSubType
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import com.renmero.mobile.android.lib.slot.ui.model.SlotDayGrid
import com.renmero.mobile.android.lib.slot.ui.model.SlotHeaderRow
import com.renmero.mobile.android.lib.slot.ui.model.SlotTimeRow
import javax.inject.Inject
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

/**
 * The standard slots of the days shown (three from [map]'s start date, not past its end date) as a grid: a header of
 * the days, then a row per time window with each day's slot and its price; a day without a slot at that time shows it
 * as unavailable. Under the switch between regular and saver slots (variant C), only the kind switched to is shown.
 */
class StandardSlotsPresentationMapper @Inject constructor(
    private val resources: Resources,
    private val dateFormatter: DateAndTimePresentationFormatter,
    private val moneyFormatter: MoneyPresentationFormatter,
) {

    /**
     * today drops past days even when startDate is earlier. showGrid matters only when the variant
     * is VariantC.
     */
    fun map(
        standardSlots: List<PricedSlot.Standard>,
        today: LocalDate,
        startDate: LocalDate,
        endDate: LocalDate,
        displayVariant: DisplayVariant,
        showGrid: Boolean,
    ): StandardSlotsUI {
        // Only variant C gets a switcher; for every other variant the result has none and no slots
        // are filtered out.
        val switcher = if (displayVariant is DisplayVariant.VariantC) GridContentSwitcherUI(showGrid) else null
        // Under variant C, showGrid true keeps only saver slots and false keeps all the others.
        val shown = if (switcher == null) standardSlots else standardSlots.filter { (it.type == StandardSlotSubType.SaverSlot) == showGrid }
        // Example: startDate Monday, endDate Tuesday and today Monday give [Monday, Tuesday]. A
        // startDate a day before today drops that day, so the list can hold fewer than three days,
        // or none.
        val days = (0 until DAYS_SHOWN).map { startDate.plusDays(it) }.filter { !it.isAfter(endDate) && !it.isBefore(today) }
        // A slot is placed by the date of its start in its own zone, and slots on other days are
        // dropped.
        val ofDays = shown.filter { it.timeWindow.start.toLocalDate() in days }
        // With no slot on the days shown, only the switcher is returned, so the other kind can
        // still be chosen. This guard also keeps maxOf below from seeing an empty collection,
        // which would throw.
        if (ofDays.isEmpty()) return StandardSlotsUI(gridContentSwitcher = switcher)
        // One label per day shown, a day without any slot included.
        val header = SlotHeaderRow(
            title = resources.getString(R.string.slot_grid_title),
            titleContentDescription = null,
            labels = days.map { dateFormatter.formatDate(it.toDateTimeAtStartOfDay(), DateAndTimePresentationFormatter.DateFormat.FUTURE_SHORT) },
        )
        // Slots with the same local start and end times share a row across days. Rows are sorted
        // by start time alone, and the sort is stable, so two windows that start together keep the
        // order in which they first appeared.
        val rows = ofDays.groupBy { it.timeWindow.start.toLocalTime() to it.timeWindow.end.toLocalTime() }.entries
            .sortedBy { it.key.first }
            .map { (times, slots) ->
                val first = slots.first()
                // The row label comes from its first slot's window; the same local times apply to
                // every day in the row.
                SlotTimeRow(
                    label = dateFormatter.formatTimeSpan(first.timeWindow.start, first.timeWindow.end),
                    slots = days.map { day ->
                        val slot = slots.firstOrNull { it.timeWindow.start.toLocalDate() == day }
                            ?: PricedSlot.Standard(
                                reference = com.renmero.mobile.android.core.common.reference.SlotReference.EMPTY,
                                slotPeriod = first.timeWindow.copy(
                                    from = day.toDateTime(times.first, first.timeWindow.start.zone),
                                    to = day.toDateTime(times.second, first.timeWindow.end.zone),
                                ),
                                type = first.type,
                            )
                        // If a day has no slot at these times, it gets a placeholder: the empty
                        // reference, the row's times on that day in the first slot's zones, and no
                        // price, so its price text is "". If a day holds two slots at the same
                        // times, the first one wins.
                        slot to (slot.price?.let { moneyFormatter.format(it) } ?: "")
                    },
                )
            }
        // hasDifferentTimezones compares each shown slot's offset at its start with the default
        // zone's offset at that instant. A slot at +01:00 on a device at +00:00 makes it true.
        // maxSlots is the largest number of shown slots sharing one start date.
        return StandardSlotsUI(
            slotGrid = SlotDayGrid(listOf(SlotDayGrid.Section(header, rows))),
            gridContentSwitcher = switcher,
            hasDifferentTimezones = ofDays.any { it.timeWindow.start.zone.getOffset(it.timeWindow.start) != DateTimeZone.getDefault().getOffset(it.timeWindow.start) },
            maxSlots = ofDays.groupBy { it.timeWindow.start.toLocalDate() }.values.maxOf { it.size },
        )
    }

    private companion object {
        /**
         * The grid's width in days. Days past endDate or before today are dropped from it, so a
         * grid can have fewer columns.
         */
        const val DAYS_SHOWN = 3
    }
}
