/*
 * Exercises the application's start-up and foreground and background hooks: creating the
 * notification channel, scheduling the abandoned-basket reminder and logging an exit event on
 * leaving, reloading the communications block on return, expiring queue tickets, and opening the
 * config error screen. Backgrounding is simulated by pausing and stopping the activity and idling
 * the main looper until the process lifecycle reaches CREATED. toBackground asserts that state, so
 * a test fails early if the app never left the foreground.
 */
package com.renmero.mobile.android

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.renmero.mobile.android.feature.abandonedbasket.AbandonedBasketNotificationScheduler
import com.renmero.mobile.android.lib.config.model.ConfigSyncState
import com.renmero.mobile.android.lib.config.ui.ConfigLoadErrorActivity
import com.renmero.mobile.android.testing.ForegroundAppTest
import com.renmero.mobile.android.testing.answerConsentBanner
import com.renmero.mobile.android.testing.shownConsentBanner
import fr.monoprix.ocommerce.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(AndroidJUnit4::class)
class ShoppingApplicationTest : ForegroundAppTest() {

    @Test
    fun `the default notification channel is created at start`() {
        launchApp()

        // The channel id comes from a resource, so it must match the id the app registers; the !!
        // below fails if no channel was created.
        val channel = app.notificationManager.getNotificationChannel(app.getString(R.string.default_notification_channel_id))

        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel!!.importance)
    }

    @Test
    fun `leaving the app schedules the basket reminder and records the exit, coming back cancels it and loads the communications block`() {
        app.preferences.setLoggedIn(true)
        // Block loads are counted from the backend's request log, because loads may already have
        // happened before launch.
        val loadsAtStart = blockLoads()
        val screen = launchApp()
        waitUntil { shownConsentBanner(app) != null }
        answerConsentBanner(app, accept = true)
        // one load as the app comes to the foreground, one as the config's region is applied
        waitUntil { blockLoads() >= loadsAtStart + 2 }
        // A short pause lets any late load land before the baseline count; otherwise it could
        // satisfy the final check without a reload on return.
        Thread.sleep(SETTLE_MILLIS)
        val loadsBefore = blockLoads()

        toBackground(screen)

        // ENQUEUED means the reminder is scheduled but has not run.
        assertEquals(WorkInfo.State.ENQUEUED, reminder().state)
        assertTrue(app.firebaseAnalytics.loggedEvents.any { it.bundle.getString("screen_name") == "APP_EXITED" })

        launchApp()

        // Returning must both cancel the reminder and cause a new block load beyond the settled
        // baseline.
        waitUntil { reminder().state == WorkInfo.State.CANCELLED && blockLoads() > loadsBefore }
    }

    @Test
    fun `going to the background drops an expired queue ticket and keeps a valid one`() {
        val screen = launchApp()
        // Redeemed two hours ago; commit writes synchronously, so the value is in place when the
        // app goes to the background.
        queueTicket().edit().putLong(REDEEMED_AT, System.currentTimeMillis() - Duration.ofHours(2).toMillis()).commit()

        toBackground(screen)
        assertFalse(queueTicket().contains(REDEEMED_AT))

        val screenAgain = launchApp()
        // A ticket redeemed just now is still valid when the app leaves, so hasTicket stays true.
        app.ticketClerk.redeemTicket()
        toBackground(screenAgain)
        assertTrue(app.ticketClerk.hasTicket())
    }

    @Test
    fun `after leaving and coming back a few times, a config error opens its screen once`() {
        var screen = launchApp()
        waitUntil { app.configRepo.getSyncState().value == ConfigSyncState.Loaded }
        // Several round trips, so an error handler added again on each return would open the
        // screen more than once.
        repeat(3) {
            toBackground(screen)
            screen = launchApp()
        }
        Thread.sleep(SETTLE_MILLIS)
        // The result is discarded; this reads off the activities started so far, so the count
        // below covers only those started after the error.
        startedActivities()

        // Pushes Error straight into the sync state, as if a config load had failed.
        app.configRepo.getSyncState().onNext(ConfigSyncState.Error)
        idle()

        assertEquals(1, startedActivities().count { it == ConfigLoadErrorActivity::class.java.name })
    }

    private fun toBackground(screen: ActivityController<*>) {
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().lifecycle.currentState)
    }

    private fun queueTicket() = app.getSharedPreferences("queue_ticket", Context.MODE_PRIVATE)

    private fun reminder(): WorkInfo =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(AbandonedBasketNotificationScheduler.WORK_NAME).get().single()

    /**
     * Counts every request the backend received on the communications block path.
     */
    private fun blockLoads() = backend.state().requests().count { it.path == "v1/communications-block" }

    private companion object {
        const val REDEEMED_AT = "redeemed_at"
        /**
         * Milliseconds slept to let background work settle before a baseline is taken.
         */
        const val SETTLE_MILLIS = 300L
    }
}
