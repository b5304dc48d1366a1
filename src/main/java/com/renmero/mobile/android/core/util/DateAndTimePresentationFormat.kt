/*
 * Declares the current-time source, relative-day labels, separators and join functions that date
 * and time presentation formatting draws on; the wording is left to implementations.
 */
package com.renmero.mobile.android.core.util

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

interface DateAndTimePresentationFormat {

    /**
     * Returns the current time in the given zone, so each implementation controls the clock.
     */
    fun getNow(dateTimeZone: DateTimeZone): DateTime

    val todayLabel: String

    val tomorrowLabel: String

    val dayAfterTomorrowLabel: String

    fun formatTimeSpanWithDate(timeSpanFormatted: String, dateFormatted: String): String

    val timeSpanSeparator: String

    val dateSeparator: String

    val timeSpanLabel: String

    fun formatTimeRange(startFormatted: CharSequence, endFormatted: CharSequence): String

    fun formatTimeRangeText(startFormatted: String, endFormatted: String): String

    val timeLabel: String

    val dateLabel: String

    fun formatTimeWithDate(timeFormatted: String, dateFormatted: String): String

    val weekdayLabel: String

    val monthLabel: String

    val yearLabel: String
}
