package com.renmero.mobile.android.lib.slot

import com.renmero.mobile.android.lib.slot.domain.StandardSlotSubType
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import org.joda.time.LocalTime

/**
 * Hands each slot to the part of the day it starts in: before [afternoonStartTime] the morning, before
 * [eveningStartTime] the afternoon, else the evening.
 */
fun List<PricedSlot.Standard>.distributeSlots(
    afternoonStartTime: LocalTime,
    eveningStartTime: LocalTime,
    addMorningSlot: (PricedSlot.Standard) -> Unit,
    addAfternoonSlot: (PricedSlot.Standard) -> Unit,
    addEveningSlot: (PricedSlot.Standard) -> Unit,
) = forEach { slot ->
    val start = slot.timeWindow.from.toLocalTime()
    when {
        start.isBefore(afternoonStartTime) -> addMorningSlot(slot)
        start.isBefore(eveningStartTime) -> addAfternoonSlot(slot)
        else -> addEveningSlot(slot)
    }
}

/** As [distributeSlots], with the saver slots handed apart. */
fun List<PricedSlot.Standard>.distributeSlotsVariantB(
    afternoonStartTime: LocalTime,
    eveningStartTime: LocalTime,
    addSaverSlot: (PricedSlot.Standard) -> Unit,
    addMorningSlot: (PricedSlot.Standard) -> Unit,
    addAfternoonSlot: (PricedSlot.Standard) -> Unit,
    addEveningSlot: (PricedSlot.Standard) -> Unit,
) {
    val (saver, standard) = partition { it.type == StandardSlotSubType.SaverSlot }
    saver.forEach(addSaverSlot)
    standard.distributeSlots(afternoonStartTime, eveningStartTime, addMorningSlot, addAfternoonSlot, addEveningSlot)
}

/** The saver slots alone when [isSaverSlotSelected], else the standard ones by part of the day. */
fun List<PricedSlot.Standard>.distributeSlotsVariantC(
    afternoonStartTime: LocalTime,
    eveningStartTime: LocalTime,
    isSaverSlotSelected: Boolean,
    addSaverSlot: (PricedSlot.Standard) -> Unit,
    addMorningSlot: (PricedSlot.Standard) -> Unit,
    addAfternoonSlot: (PricedSlot.Standard) -> Unit,
    addEveningSlot: (PricedSlot.Standard) -> Unit,
) {
    val (saver, standard) = partition { it.type == StandardSlotSubType.SaverSlot }
    if (isSaverSlotSelected) {
        saver.forEach(addSaverSlot)
    } else {
        standard.distributeSlots(afternoonStartTime, eveningStartTime, addMorningSlot, addAfternoonSlot, addEveningSlot)
    }
}
