/*
 * The formatter gets a TimeProvider fixed at 09:00 on one day in London, so "today" and "tomorrow"
 * are settled and the results do not depend on the machine's clock or zone. Slots in the device's
 * zone are worded relative to that day, a slot in another zone keeps its own clock and names the
 * zone, and minute counts come back both as a short written form and as words to be read out.
 */
package com.renmero.mobile.android.core.util

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.util.time.TimeProvider
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** How slot times and durations are worded: relative days, ranges over days, other zones, durations. */
@RunWith(AndroidJUnit4::class)
class DateAndTimePresentationFormatterTest {

    private val london = DateTimeZone.forID("Europe/London")
    private val paris = DateTimeZone.forID("Europe/Paris")
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val timeProvider = object : TimeProvider() {
        // The fixed instant falls on the same day as the slot in the first check, which is why
        // that slot is "Today".
        override fun currentTimeMillis(): Long = DateTime(2021, 2, 8, 9, 0, london).millis
        override fun currentTimeZone(): DateTimeZone = london
    }
    private val formatter = DateAndTimePresentationFormatter(context, timeProvider)

    @Test
    fun `a slot in the device's zone is worded relative to today`() {
        assertEquals(
            "Today 10:00 - 11:00",
            formatter.formatTimeRange(DateTime(2021, 2, 8, 10, 0, london), DateTime(2021, 2, 8, 11, 0, london)),
        )
        // A range over two days names both: the start by its relative day, the end by weekday and
        // date.
        assertEquals(
            "Tomorrow 08:00 - Wed 10 Feb 20:00",
            formatter.formatTimeRange(DateTime(2021, 2, 9, 8, 0, london), DateTime(2021, 2, 10, 20, 0, london)),
        )
    }

    @Test
    fun `a slot in another zone keeps its own clock, names the zone and is never called today`() {
        // 10:00 in Paris is 09:00 in London on the same day, yet it is shown at 10:00 with CET and
        // a full date instead of "Today".
        assertEquals(
            "Mon 08 Feb 10:00 - 11:00 CET",
            formatter.formatTimeRange(DateTime(2021, 2, 8, 10, 0, paris), DateTime(2021, 2, 8, 11, 0, paris)),
        )
    }

    @Test
    fun `durations are written short and pronounced in words`() {
        // 90 minutes splits into 1 hour and 30 minutes, 120 drops the zero minutes, and 1 takes
        // the singular word.
        val mixed = formatter.formatMinutes(context.resources, 90)
        assertEquals("1 h 30 min", mixed.asWritten)
        assertEquals("1 hour 30 minutes", mixed.asPronounced)
        assertEquals("2 h", formatter.formatMinutes(context.resources, 120).asWritten)
        assertEquals("1 minute", formatter.formatMinutes(context.resources, 1).asPronounced)
    }
}
