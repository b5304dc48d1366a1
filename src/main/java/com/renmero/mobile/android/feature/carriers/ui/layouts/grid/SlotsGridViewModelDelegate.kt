package com.renmero.mobile.android.feature.carriers.ui.layouts.grid

import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.feature.StandardSlotsUI
import com.renmero.mobile.android.feature.slot.ui.mapper.StandardSlotsPresentationMapper
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.slot.domain.DisplayVariant
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import javax.inject.Inject

/**
 * The standard slots' grid of the carriers' screen: the days shown start at the first slot's day and move by the
 * grid's days (three) within the slots' days; the grid of the days shown is built on the background dispatcher.
 */
class SlotsGridViewModelDelegate @Inject constructor(
    private val config: Config,
    private val dispatchers: AppCoroutinesDispatchers,
    private val mapper: StandardSlotsPresentationMapper,
) {
    private var slots: List<PricedSlot.Standard> = emptyList()
    private var startDate: LocalDate = LocalDate.now()

    private val firstDate: LocalDate get() = slots.minOfOrNull { it.timeWindow.start.toLocalDate() } ?: LocalDate.now()
    private val lastDate: LocalDate get() = slots.maxOfOrNull { it.timeWindow.start.toLocalDate() } ?: firstDate

    fun setStandardSlots(standardSlots: List<PricedSlot.Standard>, footerMessage: String?) {
        slots = standardSlots
        startDate = firstDate
    }

    /** Whether the grid can move to later days and to earlier days. */
    fun arrowStates(): Pair<Boolean, Boolean> = startDate.plusDays(DAYS_SHOWN).isAfter(lastDate).not() to startDate.isAfter(firstDate)

    fun selectDate(date: LocalDate) {
        startDate = date
    }

    fun nextWeek() {
        startDate = startDate.plusDays(DAYS_SHOWN)
    }

    fun previousWeek() {
        startDate = startDate.minusDays(DAYS_SHOWN).let { if (it.isBefore(firstDate)) firstDate else it }
    }

    suspend fun loadStandardSlots(displayVariant: DisplayVariant, isSaverSlotSelected: Boolean?): StandardSlotsUI =
        withContext(dispatchers.io) {
            mapper.map(slots, LocalDate.now(), startDate, LocalDate.now().plusDays(config.maxDaysAhead), displayVariant, isSaverSlotSelected ?: false)
        }

    private companion object {
        const val DAYS_SHOWN = 3
    }
}
