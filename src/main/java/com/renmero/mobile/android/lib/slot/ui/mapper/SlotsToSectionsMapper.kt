package com.renmero.mobile.android.lib.slot.ui.mapper

import com.renmero.mobile.android.lib.slot.domain.DisplayVariant
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import com.renmero.mobile.android.lib.slot.ui.model.SlotDaySection

/** Splits slots into the sections of the day that the grid shows. */
interface SlotsToSectionsMapper {
    fun map(slots: List<PricedSlot.Standard>, displayVariant: DisplayVariant, isSaverSlotSelected: Boolean): List<SlotDaySection>
}
