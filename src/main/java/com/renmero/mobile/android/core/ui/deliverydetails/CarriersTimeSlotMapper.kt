/*
 * Produces a short localized label for a carrier's delivery slot, either from minute offsets
 * counted from now or from a concrete time window. For FIXED slots both public methods build a
 * start and end DateTime and pass them to formatDateRange. For RELATIVE slots they reduce the slot
 * to whole-day counts from now and pass those to formatDaysRange. The current time is read from
 * TimeProvider on every call, so the same input can give a different label on another day.
 */
package com.renmero.mobile.android.core.ui.deliverydetails

import android.content.res.Resources
import com.renmero.mobile.android.core.common.data.dto.SlotTimesDisplayType
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter.DateFormat
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter.HumanDisplay
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter.UseTimezone
import com.renmero.mobile.android.core.util.DateTimeUtils
import com.renmero.mobile.android.core.util.time.TimeProvider
import com.renmero.mobile.android.core.util.time.TimeWindow
import org.joda.time.DateTime
import org.joda.time.Days
import javax.inject.Inject

class CarriersTimeSlotMapper @Inject constructor(
    private val timeProvider: TimeProvider,
    private val resources: Resources,
    private val dateTimeFormatter: DateAndTimePresentationFormatter,
) {

    /**
     * For FIXED, the start is now plus the delivery minutes and the end adds the collection
     * minutes on top, so a null collection time makes start and end equal. For RELATIVE, both
     * offsets are cut to whole days by integer division: 2000 delivery and 1500 collection minutes
     * give daysFrom 1 and daysTo 1 + 1 = 2.
     */
    fun formatSlotTime(
        slotType: SlotTimesDisplayType,
        deliveryTimeInMinutes: Int,
        collectionTimeInMinutes: Int?,
    ): String {
        val currentTime = timeProvider.toDateTime(timeProvider.now())

        return when (slotType) {
            SlotTimesDisplayType.FIXED -> {
                val fromDate = currentTime.plusMinutes(deliveryTimeInMinutes)
                val toDate = fromDate.plusMinutes(collectionTimeInMinutes ?: 0)

                formatDateRange(fromDate, toDate)
            }

            SlotTimesDisplayType.RELATIVE -> {
                val daysFrom = deliveryTimeInMinutes / MINUTES_IN_DAY
                val daysTo = daysFrom + (collectionTimeInMinutes ?: 0) / MINUTES_IN_DAY

                formatDaysRange(daysFrom, daysTo)
            }
        }
    }

    fun formatTimeWindow(
        slotType: SlotTimesDisplayType,
        timeWindow: TimeWindow,
    ): String =
        when (slotType) {
            SlotTimesDisplayType.FIXED -> {
                formatDateRange(
                    startDate = timeWindow.start,
                    endDate = timeWindow.end,
                )
            }

            SlotTimesDisplayType.RELATIVE -> {
                val currentTime = timeProvider.toDateTime(timeProvider.now())
                // daysBetween counts only complete days, so a start 30 hours ahead gives 1 and one
                // 20 hours ahead gives 0. A start already in the past gives a negative count.
                val daysFrom = Days.daysBetween(
                    currentTime,
                    timeWindow.start,
                ).days
                val daysTo = Days.daysBetween(
                    currentTime,
                    timeWindow.end,
                ).days

                formatDaysRange(daysFrom, daysTo)
            }
        }

    /**
     * When DateTimeUtils.isSameDay holds, only endDate matters: R.string.F if it is today,
     * R.string.G if tomorrow, otherwise R.string.I with the day-month date. A multi-day range that
     * starts today shows only its end date through R.string.I. Any other range fills R.string.H
     * with both dates.
     */
    private fun formatDateRange(startDate: DateTime, endDate: DateTime): String =
        if (DateTimeUtils.isSameDay(startDate, endDate)) {
            when {
                dateTimeFormatter.isToday(endDate) -> resources.getString(R.string.F)
                dateTimeFormatter.isTomorrow(endDate) -> resources.getString(R.string.G)
                else -> resources.getString(
                    R.string.I,
                    dateTimeFormatter.formatDate(
                        time = endDate,
                        dateFormat = DateFormat.DAY_MONTH,
                        useRelativeDates = HumanDisplay.ABSOLUTE,
                        timeZone = UseTimezone.NO,
                    ),
                )
            }
        } else {
            val formattedStartDate = dateTimeFormatter.formatDate(
                time = startDate,
                dateFormat = DateFormat.DAY_MONTH,
                useRelativeDates = HumanDisplay.ABSOLUTE,
                timeZone = UseTimezone.NO,
            )
            val formattedEndDate = dateTimeFormatter.formatDate(
                time = endDate,
                dateFormat = DateFormat.DAY_MONTH,
                useRelativeDates = HumanDisplay.ABSOLUTE,
                timeZone = UseTimezone.NO,
            )

            when {
                dateTimeFormatter.isToday(startDate) -> resources.getString(
                    R.string.I,
                    formattedEndDate,
                )

                else -> resources.getString(
                    R.string.H,
                    formattedStartDate,
                    formattedEndDate,
                )
            }
        }

    /**
     * Equal bounds give R.string.F for 0, R.string.G for 1 and R.string.K with the count
     * otherwise. Unequal bounds starting at 0 show only the upper bound, so 0..3 gives R.string.K
     * with 3, while 1..3 fills R.string.J with 1 and 3.
     */
    private fun formatDaysRange(daysMin: Int, daysMax: Int): String =
        if (daysMin == daysMax) {
            when (daysMax) {
                0 -> resources.getString(R.string.F)
                DAYS_TOMORROW -> resources.getString(R.string.G)
                else -> resources.getString(
                    R.string.K,
                    daysMax.toString(),
                )
            }
        } else {
            if (daysMin == 0) {
                resources.getString(
                    R.string.K,
                    daysMax.toString(),
                )
            } else {
                resources.getString(
                    R.string.J,
                    daysMin.toString(),
                    daysMax.toString(),
                )
            }
        }

    private companion object {
        /**
         * Integer division by this drops the remainder, so 1439 minutes still counts as day 0.
         */
        private const val MINUTES_IN_DAY = 1440
        private const val DAYS_TOMORROW = 1
    }
}
