package com.renmero.mobile.android.core.util.time

import org.joda.time.DateTime
import org.joda.time.Hours
import org.joda.time.Minutes

private const val HOURS_IN_DAY = 24

/**
 * A window is valid when it does not end before it starts.
 */
fun TimeWindow.isValid(): Boolean = !to.isBefore(from)

fun TimeWindow.duration(): Minutes = Minutes.minutesBetween(from, to)

/**
 * Starts and ends on different calendar days, in the window's own zone.
 */
fun TimeWindow.isMultiDay(): Boolean = from.toLocalDate() != to.toLocalDate()

/**
 * Lasts a whole day or more, as collection windows do, rather than a few hours.
 */
fun TimeWindow.isExtended(): Boolean = Hours.hoursBetween(from, to).hours >= HOURS_IN_DAY

/**
 * Start inclusive, end exclusive.
 */
fun TimeWindow.containsNow(now: DateTime = DateTime.now()): Boolean = !now.isBefore(from) && now.isBefore(to)
