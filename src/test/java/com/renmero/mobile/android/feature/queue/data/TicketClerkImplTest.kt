/*
 * Checks the app's ticket clerk: with no stored redemption it reports expired and no ticket, a
 * redemption is held and not expired, a ticket is held at one second short of an hour and expired
 * at the hour, and clearing leaves it expired. redeemedAgo writes a redemption time straight into
 * the "queue_ticket" preferences under "redeemed_at", set back from the wall clock, so age is
 * simulated without waiting.
 */
package com.renmero.mobile.android.feature.queue.data

import android.content.Context
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.testing.AppTest
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class TicketClerkImplTest : AppTest() {

    /**
     * A getter, so every use reads the app's current clerk.
     */
    private val clerk get() = app.ticketClerk

    /** As if the user had passed the waiting room [millis] ago (the clerk reads the wall clock). */
    private fun redeemedAgo(millis: Long) {
        // commit writes synchronously, so the clerk's next read already sees the new time.
        app.getSharedPreferences("queue_ticket", Context.MODE_PRIVATE).edit()
            .putLong("redeemed_at", System.currentTimeMillis() - millis).commit()
    }

    @Before
    fun start() {
        // The app is launched before each test so its clerk exists.
        launchApp()
    }

    @Test
    fun `without a ticket the ticket counts as expired`() {
        assertTrue(clerk.isExpired())
        assertFalse(clerk.hasTicket())
    }

    @Test
    fun `a redeemed ticket is held`() {
        clerk.redeemTicket()

        assertTrue(clerk.hasTicket())
        assertFalse(clerk.isExpired())
    }

    @Test
    fun `a ticket is valid a second short of an hour and expired at the hour`() {
        // HOUR − 1000 = 3,599,000 ms: one second short of an hour, still held.
        redeemedAgo(HOUR - 1000)
        assertTrue(clerk.hasTicket())

        // Exactly 3,600,000 ms counts as expired, so the hour itself is outside the valid range.
        redeemedAgo(HOUR)
        assertTrue(clerk.isExpired())
        assertFalse(clerk.hasTicket())
    }

    @Test
    fun `a cleared ticket is gone`() {
        clerk.redeemTicket()

        clerk.clearTicket()

        assertTrue(clerk.isExpired())
    }

    private companion object {
        val HOUR = TimeUnit.HOURS.toMillis(1)
    }
}
