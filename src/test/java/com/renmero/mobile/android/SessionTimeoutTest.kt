/*
 * Checks that the analytics session id changes once the idle gap since the last interaction
 * reaches the configured timeout. The gap is faked by rewinding the application's private
 * lastSessionTimeMillis by reflection. Then either a touch or a direct call to checkSessionTimeout
 * makes the app compare that time with the wall clock.
 */
package com.renmero.mobile.android

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.lib.config.model.ConfigSyncState
import com.renmero.mobile.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SessionTimeoutTest : AppTest() {

    /**
     * The config gives seconds; for example, 1800 seconds gives 1,800,000 ms.
     */
    private val timeoutMillis get() = app.config.sessionTimeoutSeconds * 1000

    private fun sessionId() = app.sessionIdProvider.get().value

    /** As if the user's last interaction was [millis] ago (the app reads the wall clock). */
    private fun lastInteractionAgo(millis: Long) {
        ShoppingApplication::class.java.getDeclaredField("lastSessionTimeMillis").apply { isAccessible = true }
            .setLong(app, System.currentTimeMillis() - millis)
    }

    private lateinit var screen: Activity

    @Before
    fun startWithConfigLoaded() {
        screen = launchApp().get()
        // The timeout comes from the loaded config, so tests wait for it before reading
        // timeoutMillis.
        waitUntil { app.configRepo.getSyncState().value == ConfigSyncState.Loaded }
    }

    @Test
    fun `touching the screen after the session timeout starts a new analytics session`() {
        val session = sessionId()

        lastInteractionAgo(timeoutMillis)
        // Motion events are timed on the uptime clock, unlike lastSessionTimeMillis, which is set
        // from the wall clock.
        val now = SystemClock.uptimeMillis()
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))

        assertNotEquals(session, sessionId())
    }

    @Test
    fun `an idle gap of the timeout counts as expired, a second less does not`() {
        val session = sessionId()

        // One second short of the timeout must keep the session, and exactly the timeout must end
        // it, so the boundary is inclusive.
        lastInteractionAgo(timeoutMillis - 1000)
        app.checkSessionTimeout()
        assertEquals(session, sessionId())

        lastInteractionAgo(timeoutMillis)
        app.checkSessionTimeout()
        assertNotEquals(session, sessionId())
    }
}
