/*
 * Reports slot impressions to the slot reporter, at most once per slot reference until bindSlots
 * is called again.
 */
package com.renmero.mobile.android.feature.carriers.ui.layouts.grid

import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import com.renmero.mobile.android.lib.slot.reporter.SlotReporter
import javax.inject.Inject

/** Reports each slot of the grid the customer has seen or picked, once per binding of the slots. */
class SlotImpressionsViewModelDelegate @Inject constructor(private val slotReporter: SlotReporter) {

    private var slots: Map<SlotReference, PricedSlot> = emptyMap()
    private val reported = mutableSetOf<SlotReference>()

    fun bindSlots(multiDaySlots: List<PricedSlot.Standard>, onDemandSlots: List<PricedSlot.OnDemand>) {
        // Only multi-day and on-demand slots are looked up by reference; standard slots are handed
        // in as objects.
        slots = (multiDaySlots + onDemandSlots).associateBy { it.reference }
        // Rebinding clears what was reported, so the same slots can be reported again.
        reported.clear()
    }

    fun trackStandardSlotSelected(slot: PricedSlot.Standard) = report(slot)

    /**
     * A reference not among the bound slots reports nothing.
     */
    fun trackMultiDaySlot(slotReference: SlotReference) = slots[slotReference]?.let(::report) ?: Unit

    fun trackOnDemandSlot(index: Int, slotReference: SlotReference) = slots[slotReference]?.let(::report) ?: Unit

    private fun report(slot: PricedSlot) {
        // add returns false for a reference already reported, which skips the reporter.
        if (reported.add(slot.reference)) slotReporter.reportImpressions(listOf(slot))
    }
}
