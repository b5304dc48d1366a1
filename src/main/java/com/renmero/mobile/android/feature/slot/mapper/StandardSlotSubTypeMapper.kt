/*
 * Classifies a standard slot's time window into a sub-type. Multi-day windows are classified
 * first. Any other window is judged by its duration in minutes against an optional saver-slot
 * minimum. The class is stateless.
 */
package com.renmero.mobile.android.feature.slot.mapper

import com.renmero.mobile.android.core.util.archcomponents.isNull
import com.renmero.mobile.android.core.util.time.TimeWindow
import com.renmero.mobile.android.core.util.time.duration
import com.renmero.mobile.android.core.util.time.isMultiDay
import com.renmero.mobile.android.lib.slot.domain.StandardSlotSubType

class StandardSlotSubTypeMapper() {

        /**
         * A null threshold always gives Regular. Otherwise the minimum is inclusive: with a
         * threshold of 180, a 180-minute window is SaverSlot and a 179-minute window is Regular.
         * The non-null assertion relies on the isNull check above it.
         */
        fun getSubTypeForDuration(saverSlotMinLengthInMinutes: Int?, slotMinutesDuration: Int): StandardSlotSubType =
            if (saverSlotMinLengthInMinutes.isNull()) {
                StandardSlotSubType.Regular
            } else {
                if (slotMinutesDuration >= saverSlotMinLengthInMinutes!!) {
                    StandardSlotSubType.SaverSlot
                } else {
                    StandardSlotSubType.Regular
                }
            }

    /**
     * The multi-day check runs first, so a multi-day window never reaches the duration comparison.
     */
    fun getStandardSlotSubType(timeWindow: TimeWindow, saverSlotMinLengthInMinutes: Int?): StandardSlotSubType =
        if (timeWindow.isMultiDay()) {
            StandardSlotSubType.MultiDaySlot
        } else {
            getSubTypeForDuration(saverSlotMinLengthInMinutes, timeWindow.duration().minutes)
        }
 }
