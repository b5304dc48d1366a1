/*
 * Builds slot grid sections: each day section becomes a header row of day labels plus time rows
 * that span numberOfDaysToShow days from the stored start date. Within a section, slots are
 * grouped by their clock start and end times, and each group becomes one row. Rows are sorted by
 * start time. A row has one entry per day, either the real slot for that day or a placeholder slot
 * with an empty reference and a zero EUR price. Each entry carries a spoken description built from
 * the day name, the time range and the price.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.mapper

import android.content.res.Resources
import androidx.annotation.StringRes
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.toDayLabel
import com.renmero.mobile.android.core.util.time.TimeWindow
import com.renmero.mobile.android.feature.slotpicking.R
import com.renmero.mobile.android.lib.slot.domain.StandardSlotSubType
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import com.renmero.mobile.android.lib.slot.ui.mapper.SectionsToTimeRowsMapper
import com.renmero.mobile.android.lib.slot.ui.model.SlotDayGrid
import com.renmero.mobile.android.lib.slot.ui.model.SlotDaySection
import com.renmero.mobile.android.lib.slot.ui.model.SlotHeaderRow
import com.renmero.mobile.android.lib.slot.ui.model.SlotTimeRow
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime

internal class SectionsToTimeRowsMapperImpl(
    private val numberOfDaysToShow: Int,
    private val dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
    private val moneyPresentationFormatter: MoneyPresentationFormatter,
    private val alternatePronunciationString: AlternatePronunciationString.Factory,
    private val resources: Resources
) : SectionsToTimeRowsMapper {

    override fun map(
        zone: DateTimeZone,
        storedStartDate: LocalDate,
        daySections: List<SlotDaySection>
    ): List<SlotDayGrid.Section> {
        // Sections are mapped one by one and keep their input order; an empty list gives an empty
        // result.
        return daySections.map { section ->
            createDayGridSection(
                daySection = section,
                storedStartDate = storedStartDate,
                zone = zone
            )
        }
    }

    private fun createDayGridSection(
        daySection: SlotDaySection,
        storedStartDate: LocalDate,
        zone: DateTimeZone
    ): SlotDayGrid.Section {
        // The key drops the date, so 09:00–10:00 slots on different days fall into the same group
        // and share one row.
        val groupedByTime: Map<Pair<LocalTime, LocalTime>, List<PricedSlot.Standard>> = daySection.slots.groupBy { slot ->
            Pair(
                slot.timeWindow.from.toLocalTime(),
                slot.timeWindow.to.toLocalTime()
            )
        }

        val headerRow = createHeaderRow(
            titleRes = daySection.titleRes,
            hideTitle = daySection.hideTitle,
            storedStartDate = storedStartDate,
            zone = zone
        )

        // Groupings from groupBy never come back empty, and createTimeRow relies on this when it
        // reads first().
        val slotTimeRows = groupedByTime.values.map { slotsWithSameTime ->
            createTimeRow(slotsWithSameTime, storedStartDate)
        }
            .sortedBy { it.startTime }

        return SlotDayGrid.Section(headerRow, slotTimeRows)
    }

    private fun createHeaderRow(
        @StringRes titleRes: Int,
        hideTitle: Boolean,
        storedStartDate: LocalDate,
        zone: DateTimeZone
    ): SlotHeaderRow {
        // Labels start at midnight of the start date in the given zone; with three days shown,
        // they cover the start date and the two days after it.
        val startDate = storedStartDate.toDateTimeAtStartOfDay(zone)
        val gridDays = (0 until numberOfDaysToShow).map { numberOfDayFromStart ->
            dateAndTimePresentationFormatter.formatDate(
                startDate.plusDays(numberOfDayFromStart),
                DateAndTimePresentationFormatter.DateFormat.FUTURE_SHORT
            ).toDayLabel()
        }
        val sectionTitle = resources.getString(titleRes)
        // When the title is hidden, only the visible title is blank; the content description still
        // holds the section title.
        return SlotHeaderRow(
            title = if (hideTitle) "" else sectionTitle,
            labels = gridDays,
            titleContentDescription = sectionTitle
        )
    }

    private fun createTimeRow(slotsForTime: List<PricedSlot.Standard>, storedStartDate: LocalDate): SlotTimeRow {
        // Start, end and type come from the group's first slot; all slots in a group share the
        // same clock times, and placeholders copy its type.
        val startTime = slotsForTime.first().timeWindow.from.toLocalTime()
        val endTime = slotsForTime.first().timeWindow.to.toLocalTime()
        val type = slotsForTime.first().type

        // Day n is the start date plus n days; its slot is matched against the local date of each
        // slot's start.
        val days = (0 until numberOfDaysToShow).map { numberOfDayFromStart ->
            val day = storedStartDate.plusDays(numberOfDayFromStart)
            findSlotForDay(day, slotsForTime) ?: createPricedSlot(
                day = day,
                startTime = startTime,
                endTime = endTime,
                type = type
            )
        }.map { slot ->
            val dayName = dateAndTimePresentationFormatter.formatDate(
                time = slot.timeWindow.from,
                dateFormat = DateAndTimePresentationFormatter.DateFormat.FUTURE_LONG,
                useRelativeDates = DateAndTimePresentationFormatter.HumanDisplay.RELATIVE
            )

            // Visible time range for the spoken text, built from the slot's own start and end.
            val dayTime: String = resources.getString(
                R.string.q,
                dateAndTimePresentationFormatter.formatTime(slot.timeWindow.from),
                dateAndTimePresentationFormatter.formatTime(slot.timeWindow.to)
            )

            // A slot without a price gives an empty string, which still fills the
            // price-description resource.
            val price =
                slot.price?.let { moneyPresentationFormatter.format(it) } ?: ""
            val priceDescription = resources.getString(R.string.o, price)

            // The written form is the price alone; the spoken form reads as day, time range, then
            // price description.
            Pair(
                slot,
                alternatePronunciationString.create(
                    asWritten = price,
                    asPronounced = "$dayName, $dayTime. $priceDescription."
                ) as CharSequence
            )
        }

        val formattedTime =
            dateAndTimePresentationFormatter.formatTimeSpan(
                fromTime = startTime.toDateTimeToday(),
                toTime = endTime.toDateTimeToday()
            )

        // The spoken label is taken from the formatted span only when that span is an
        // AlternatePronunciationString; otherwise it is empty.
        return SlotTimeRow(
            slots = days,
            label = alternatePronunciationString.create(
                asWritten = formattedTime.toString(),
                asPronounced = (formattedTime as? AlternatePronunciationString)
                    ?.asPronounced ?: ""
            )
        )
    }

    private fun createPricedSlot(
        day: LocalDate,
        startTime: LocalTime,
        endTime: LocalTime,
        type: StandardSlotSubType
    ) = PricedSlot.Standard(
        reference = SlotReference.EMPTY,
        price = Money.zero(CurrencyUnit.EUR),
        slotPeriod = TimeWindow(
            from = combineDateAndTime(day, startTime),
            to = combineDateAndTime(day, endTime)
        ),
        type = type
    )

    /**
     * If two slots in a group start on the same date, the first one wins and the other never
     * appears in the row.
     */
    private fun findSlotForDay(day: LocalDate, slotsForTime: List<PricedSlot.Standard>): PricedSlot.Standard? =
        slotsForTime.firstOrNull { day == it.timeWindow.from.toLocalDate() }

    /**
     * Sets the wall-clock date and time fields in the default zone, so a daylight-saving
     * transition earlier in the day does not shift the slot time.
     */
    private fun combineDateAndTime(day: LocalDate, time: LocalTime): DateTime =
        day.toDateTime(time)
}
