package com.renmero.mobile.android.core.util

import org.joda.time.DateTime

object DateTimeUtils {

    /** [dateTime] as ISO-8601 text with its offset, as analytics events send date-times. */
    fun formatDateTime(dateTime: DateTime): String = dateTime.toString()

    /** [dateTime]'s calendar day (yyyy-MM-dd), as analytics events send dates. */
    fun formatDate(dateTime: DateTime): String = dateTime.toLocalDate().toString()

    /**
     * The same calendar day as seen in [first]'s zone, so 23:30 and 00:30 the next morning are two
     * days even when less than an hour apart.
     */
    fun isSameDay(first: DateTime, second: DateTime): Boolean =
        first.toLocalDate() == second.withZone(first.zone).toLocalDate()
}
