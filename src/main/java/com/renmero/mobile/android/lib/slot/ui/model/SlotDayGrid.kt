package com.renmero.mobile.android.lib.slot.ui.model

import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import org.joda.time.LocalTime

/** The standard slots as a grid: sections of the day (a header of days, then a row per time window). */
data class SlotDayGrid(
    val slots: List<Section> = emptyList(),
    val footerText: String? = null,
) {
    val sections: List<Section> get() = slots
    val taxesNotIncludedMessage: String? get() = footerText

    data class Section(
        val header: SlotHeaderRow,
        val rows: List<SlotTimeRow>,
    ) {
        val headerRow: SlotHeaderRow get() = header
        val timeRows: List<SlotTimeRow> get() = rows

        /** The section's bookable slots. */
        val slotCount: Int get() = rows.sumOf { row -> row.slots.count { it.first.isAvailable } }
    }
}

/** A section's title (the part of the day) and its days' labels. */
data class SlotHeaderRow(
    val title: String,
    val titleContentDescription: String?,
    val labels: List<String>,
) {
    constructor(methodName: String, dayTitles: List<String>) : this(methodName, null, dayTitles)
}

/** A time window's label and, per day of the header, the slot at that time with its price text. */
data class SlotTimeRow(
    val label: CharSequence,
    val slots: List<Pair<PricedSlot.Standard, CharSequence>>,
) {
    constructor(timeFrom: LocalTime, timeTo: LocalTime, slots: List<Pair<PricedSlot.Standard, CharSequence>>) :
        this("${timeFrom.toString("HH:mm")} - ${timeTo.toString("HH:mm")}", slots)

    val startTime: LocalTime get() = slots.first().first.timeWindow.from.toLocalTime()
    val endTime: LocalTime get() = slots.first().first.timeWindow.to.toLocalTime()
}
