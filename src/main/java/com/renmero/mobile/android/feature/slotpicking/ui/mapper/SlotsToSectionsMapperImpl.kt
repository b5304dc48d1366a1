/*
 * Sorts slots into saver, morning, afternoon and evening buckets and turns each non-empty bucket
 * into a titled SlotDaySection, always in that order. The display variant picks the function that
 * fills the buckets through callbacks. VariantB and VariantC can fill the saver bucket, and only
 * VariantC is also told whether a saver slot is selected. ControlGroup gets no saver callback, so
 * it never yields a saver section. Both boundary times are passed straight through to whichever
 * function runs.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.mapper

import com.renmero.mobile.android.feature.slotpicking.R
import com.renmero.mobile.android.lib.slot.distributeSlots
import com.renmero.mobile.android.lib.slot.distributeSlotsVariantB
import com.renmero.mobile.android.lib.slot.distributeSlotsVariantC
import com.renmero.mobile.android.lib.slot.domain.DisplayVariant
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import com.renmero.mobile.android.lib.slot.ui.mapper.SlotsToSectionsMapper
import com.renmero.mobile.android.lib.slot.ui.model.SlotDaySection
import org.joda.time.LocalTime

internal class SlotsToSectionsMapperImpl(
    private val afternoonStartTime: LocalTime,
    private val eveningStartTime: LocalTime
) : SlotsToSectionsMapper {
    override fun map(
        slots: List<PricedSlot.Standard>,
        displayVariant: DisplayVariant,
        isSaverSlotSelected: Boolean
    ): List<SlotDaySection> {
        // Buckets are filled only by the callbacks below; order inside each bucket follows the
        // order in which the distribution function calls them.
        val saverSlots = mutableListOf<PricedSlot.Standard>()
        val morningSlots = mutableListOf<PricedSlot.Standard>()
        val afternoonSlots = mutableListOf<PricedSlot.Standard>()
        val eveningSlots = mutableListOf<PricedSlot.Standard>()

        // This only chooses which distribution function runs; the sections are built afterwards
        // from whatever landed in the buckets.
        when (displayVariant) {
            is DisplayVariant.VariantB -> slots.distributeSlotsVariantB(
                afternoonStartTime = afternoonStartTime,
                eveningStartTime = eveningStartTime,
                addSaverSlot = { saverSlot -> saverSlots.add(saverSlot) },
                addMorningSlot = { morningSlot -> morningSlots.add(morningSlot) },
                addAfternoonSlot = { afternoonSlot -> afternoonSlots.add(afternoonSlot) },
                addEveningSlot = { eveningSlot -> eveningSlots.add(eveningSlot) }
            )
            is DisplayVariant.VariantC -> slots.distributeSlotsVariantC(
                afternoonStartTime = afternoonStartTime,
                eveningStartTime = eveningStartTime,
                isSaverSlotSelected = isSaverSlotSelected,
                addSaverSlot = { saverSlot -> saverSlots.add(saverSlot) },
                addMorningSlot = { morningSlot -> morningSlots.add(morningSlot) },
                addAfternoonSlot = { afternoonSlot -> afternoonSlots.add(afternoonSlot) },
                addEveningSlot = { eveningSlot -> eveningSlots.add(eveningSlot) }
            )
            // The saver bucket stays empty on this path.
            DisplayVariant.ControlGroup -> slots.distributeSlots(
                afternoonStartTime = afternoonStartTime,
                eveningStartTime = eveningStartTime,
                addMorningSlot = { morningSlot -> morningSlots.add(morningSlot) },
                addAfternoonSlot = { afternoonSlot -> afternoonSlots.add(afternoonSlot) },
                addEveningSlot = { eveningSlot -> eveningSlots.add(eveningSlot) },
            )
        }

        // Section order is fixed here rather than by slot times; empty buckets add no section, so
        // no slots give an empty list.
        return mutableListOf<SlotDaySection>().apply {
            if (saverSlots.isNotEmpty()) {
                add(createSaverSection(saverSlots, isSaverSlotSelected))
            }
            if (morningSlots.isNotEmpty()) {
                add(createMorningSection(morningSlots))
            }
            if (afternoonSlots.isNotEmpty()) {
                add(createAfternoonSection(afternoonSlots))
            }
            if (eveningSlots.isNotEmpty()) {
                add(createEveningSection(eveningSlots))
            }
        }
    }

    /**
     * The morning, afternoon and evening sections keep the default hideTitle.
     */
    private fun createMorningSection(morningSlots: List<PricedSlot.Standard>): SlotDaySection {
        return SlotDaySection(
            titleRes = R.string.m,
            slots = morningSlots
        )
    }

    private fun createAfternoonSection(afternoonSlots: List<PricedSlot.Standard>): SlotDaySection {
        return SlotDaySection(
            titleRes = R.string.k,
            slots = afternoonSlots
        )
    }

    private fun createEveningSection(eveningSlots: List<PricedSlot.Standard>): SlotDaySection {
        return SlotDaySection(
            titleRes = R.string.l,
            slots = eveningSlots
        )
    }

    /**
     * Only the saver section can hide its title, and it does so whenever a saver slot is selected.
     */
    private fun createSaverSection(
        saverSlots: List<PricedSlot.Standard>,
        isSaverSlotSelected: Boolean
    ): SlotDaySection {
        return SlotDaySection(
            titleRes = R.string.c,
            slots = saverSlots,
            hideTitle = isSaverSlotSelected
        )
    }
}
