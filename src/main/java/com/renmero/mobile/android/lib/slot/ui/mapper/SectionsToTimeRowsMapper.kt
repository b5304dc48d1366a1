package com.renmero.mobile.android.lib.slot.ui.mapper

import com.renmero.mobile.android.lib.slot.ui.model.SlotDayGrid
import com.renmero.mobile.android.lib.slot.ui.model.SlotDaySection
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

/** Lays each section's slots out as rows of time windows over the days shown from [storedStartDate]. */
interface SectionsToTimeRowsMapper {
    fun map(zone: DateTimeZone, storedStartDate: LocalDate, daySections: List<SlotDaySection>): List<SlotDayGrid.Section>
}
