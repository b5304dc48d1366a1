package com.renmero.mobile.android.lib.slot.ui.model

import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot

/** The standard slots as a grid: sections of the day (a header of days, then a row per time window). */
data class SlotDayGrid(
    val slots: List<Section> = emptyList(),
    val footerText: String? = null,
) {
    data class Section(
        val header: SlotHeaderRow,
        val rows: List<SlotTimeRow>,
    )
}

/** A section's title (the part of the day) and its days' labels. */
data class SlotHeaderRow(
    val title: String,
    val titleContentDescription: String?,
    val labels: List<String>,
)

/** A time window's label and, per day of the header, the slot at that time with its price text. */
data class SlotTimeRow(
    val label: CharSequence,
    val slots: List<Pair<PricedSlot.Standard, CharSequence>>,
)
