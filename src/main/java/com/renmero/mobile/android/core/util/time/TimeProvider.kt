package com.renmero.mobile.android.core.util.time

import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The current time and the device's time zone, in one place so tests can replace them.
 */
open class TimeProvider @Inject constructor() {

    open fun currentTimeMillis(): Long = System.currentTimeMillis()

    open fun now(): DateTime = DateTime(currentTimeMillis(), currentTimeZone())

    open fun currentTimeZone(): DateTimeZone = DateTimeZone.getDefault()

    /**
     * [dateTime] as seen in the device's time zone.
     */
    open fun toDateTime(dateTime: DateTime): DateTime = dateTime.withZone(currentTimeZone())
}
