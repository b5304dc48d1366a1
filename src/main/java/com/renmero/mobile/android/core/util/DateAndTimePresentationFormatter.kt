package com.renmero.mobile.android.core.util

import android.content.Context
import android.content.res.Resources
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.util.time.TimeProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

/**
 * Turns dates, times and durations into the texts shown to the customer. Relative labels (today,
 * tomorrow) are worked out against the device's calendar day.
 */
class DateAndTimePresentationFormatter @Inject constructor(
    @ApplicationContext private val context: Context,
    private val timeProvider: TimeProvider,
) {

    enum class DateFormat(val pattern: String) {
        FUTURE_SHORT("EEE dd MMM"),
        FUTURE_LONG("EEEE d MMMM"),
        PAST_SHORT_NAMED_MONTH("d MMM yyyy"),
        PAST_LONG("d MMMM yyyy"),
        DAY_MONTH("d MMM"),
    }

    /**
     * ABSOLUTE always prints the date; RELATIVE says today or tomorrow when it can;
     * RELATIVE_IN_SAME_ZONE does so only while the date's zone keeps the device's time, so a slot
     * in another zone is never called "today" by the wrong clock.
     */
    enum class HumanDisplay {
        ABSOLUTE,
        RELATIVE,
        RELATIVE_IN_SAME_ZONE,
    }

    /**
     * NO prints the date in its own zone, DEVICE moves it to the device's zone, and DELIVERY keeps
     * the delivery's zone and names it when the device's clock differs.
     */
    enum class UseTimezone {
        NO,
        DEVICE,
        DELIVERY,
    }

    fun isToday(time: DateTime): Boolean =
        localDay(time) == timeProvider.toDateTime(timeProvider.now()).toLocalDate()

    fun isTomorrow(time: DateTime): Boolean =
        localDay(time) == timeProvider.toDateTime(timeProvider.now()).plusDays(1).toLocalDate()

    fun formatDate(
        time: DateTime,
        dateFormat: DateFormat,
        useRelativeDates: HumanDisplay = HumanDisplay.ABSOLUTE,
        timeZone: UseTimezone = UseTimezone.DEVICE,
    ): String {
        val zoned = inZone(time, timeZone)
        return dateText(zoned, dateFormat, useRelativeDates) + zoneSuffix(zoned, timeZone)
    }

    /**
     * The date and the time of one moment, e.g. "Today 10:00".
     */
    fun formatDateTime(
        time: DateTime,
        dateFormat: DateFormat,
        useRelativeDates: HumanDisplay = HumanDisplay.RELATIVE,
        timeZone: UseTimezone = UseTimezone.DEVICE,
    ): String {
        val zoned = inZone(time, timeZone)
        return dateText(zoned, dateFormat, useRelativeDates) + " " + timeText(zoned) + zoneSuffix(zoned, timeZone)
    }

    /**
     * The day [daysFromToday] days after today on the device: today, tomorrow, then its date.
     */
    fun formatDay(resources: Resources, daysFromToday: Int): AlternatePronunciationString {
        val day = timeProvider.toDateTime(timeProvider.now()).plusDays(daysFromToday)
        val text = when (daysFromToday) {
            0 -> resources.getString(R.string.date_today)
            1 -> resources.getString(R.string.date_tomorrow)
            else -> DateTimeFormat.forPattern(DateFormat.FUTURE_SHORT.pattern).withLocale(Locale.getDefault()).print(day)
        }
        return AlternatePronunciationString(asWritten = text, asPronounced = text)
    }

    /**
     * The times only, e.g. "10:00 - 11:00", each in its own zone.
     */
    fun formatTimeSpan(fromTime: DateTime, toTime: DateTime): String =
        context.getString(R.string.date_time_range, timeText(fromTime), timeText(toTime))

    fun formatTime(time: LocalTime): String = DateTimeFormat.forPattern(TIME_PATTERN).withLocale(Locale.getDefault()).print(time)

    fun formatTime(time: DateTime, timeZone: UseTimezone = UseTimezone.DEVICE): String {
        val zoned = inZone(time, timeZone)
        return timeText(zoned) + zoneSuffix(zoned, timeZone)
    }

    /**
     * A range within one day prints its date once ("Mon 08 Feb 10:00 - 11:00"); a range over
     * several days prints both ends in full.
     */
    fun formatTimeRange(
        startDate: DateTime,
        endDate: DateTime,
        dateFormat: DateFormat = DateFormat.FUTURE_SHORT,
        useRelativeDates: HumanDisplay = HumanDisplay.RELATIVE_IN_SAME_ZONE,
        timeZone: UseTimezone = UseTimezone.DELIVERY,
    ): String {
        val start = inZone(startDate, timeZone)
        val end = inZone(endDate, timeZone).withZone(start.zone)
        val startText = dateText(start, dateFormat, useRelativeDates) + " " + timeText(start)
        val endText = if (DateTimeUtils.isSameDay(start, end)) {
            timeText(end)
        } else {
            dateText(end, dateFormat, useRelativeDates) + " " + timeText(end)
        }
        return context.getString(R.string.date_time_range, startText, endText) + zoneSuffix(start, timeZone)
    }

    /**
     * A carrier delivers within days, not hours: the days of the range only, e.g. "Mon 08 Feb - Wed 10 Feb",
     * or the one day when both ends fall on it.
     */
    fun formatCarrierTimeRange(startDate: DateTime, endDate: DateTime): String {
        val start = formatDate(startDate, DateFormat.FUTURE_SHORT, HumanDisplay.RELATIVE)
        val end = formatDate(endDate, DateFormat.FUTURE_SHORT, HumanDisplay.RELATIVE)
        return if (start == end) start else context.getString(R.string.date_time_range, start, end)
    }

    /**
     * The heading of a day of the order history from its ISO date ("2024-02-08" gives "8 February 2024"); a
     * text that is no date is shown as it is.
     */
    fun formatHeaderDate(date: String): String =
        try {
            DateTimeFormat.forPattern(DateFormat.PAST_LONG.pattern).withLocale(Locale.getDefault())
                .print(org.joda.time.LocalDate.parse(date))
        } catch (e: IllegalArgumentException) {
            date
        }

    /**
     * Written short ("1 h 30 min") and pronounced in words ("1 hour 30 minutes").
     */
    fun formatMinutes(resources: Resources, time: Int): AlternatePronunciationString {
        val hours = time / MINUTES_IN_HOUR
        val minutes = time % MINUTES_IN_HOUR
        val written = when {
            hours == 0 -> resources.getString(R.string.duration_minutes_short, minutes)
            minutes == 0 -> resources.getString(R.string.duration_hours_short, hours)
            else -> resources.getString(R.string.duration_hours_minutes_short, hours, minutes)
        }
        val spokenHours = resources.getQuantityString(R.plurals.duration_hours, hours, hours)
        val spokenMinutes = resources.getQuantityString(R.plurals.duration_minutes, minutes, minutes)
        val pronounced = when {
            hours == 0 -> spokenMinutes
            minutes == 0 -> spokenHours
            else -> "$spokenHours $spokenMinutes"
        }
        return AlternatePronunciationString(asWritten = written, asPronounced = pronounced)
    }

    private fun localDay(time: DateTime) = timeProvider.toDateTime(time).toLocalDate()

    private fun inZone(time: DateTime, timeZone: UseTimezone): DateTime =
        when (timeZone) {
            UseTimezone.DEVICE -> timeProvider.toDateTime(time)
            UseTimezone.NO, UseTimezone.DELIVERY -> time
        }

    private fun keepsDeviceTime(time: DateTime): Boolean =
        time.zone.getOffset(time) == timeProvider.currentTimeZone().getOffset(time)

    private fun dateText(time: DateTime, dateFormat: DateFormat, humanDisplay: HumanDisplay): String {
        val relative = when (humanDisplay) {
            HumanDisplay.ABSOLUTE -> false
            HumanDisplay.RELATIVE -> true
            HumanDisplay.RELATIVE_IN_SAME_ZONE -> keepsDeviceTime(time)
        }
        return when {
            relative && isToday(time) -> context.getString(R.string.date_today)
            relative && isTomorrow(time) -> context.getString(R.string.date_tomorrow)
            else -> DateTimeFormat.forPattern(dateFormat.pattern).withLocale(Locale.getDefault()).print(time)
        }
    }

    private fun timeText(time: DateTime): String =
        DateTimeFormat.forPattern(TIME_PATTERN).withLocale(Locale.getDefault()).print(time)

    private fun zoneSuffix(time: DateTime, timeZone: UseTimezone): String =
        if (timeZone == UseTimezone.DELIVERY && !keepsDeviceTime(time)) {
            " " + time.zone.getShortName(time.millis, Locale.getDefault())
        } else {
            ""
        }

    private companion object {
        const val MINUTES_IN_HOUR = 60
        const val TIME_PATTERN = "HH:mm"
    }
}
