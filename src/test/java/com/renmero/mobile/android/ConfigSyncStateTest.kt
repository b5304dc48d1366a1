/*
 * Each test pushes one sync state into the config repository and compares the activities started
 * in response with what that state should open. Setup waits until the config has loaded and the
 * consent banner is shown. It then clears the activities started at launch, so only those started
 * by the test's own state are counted.
 */
package com.renmero.mobile.android

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.appupdates.ui.UpdateActivity
import com.renmero.mobile.android.lib.config.model.ConfigSyncState
import com.renmero.mobile.android.lib.config.ui.ConfigLoadErrorActivity
import com.renmero.mobile.android.testing.ForegroundAppTest
import com.renmero.mobile.android.testing.answerConsentBanner
import com.renmero.mobile.android.testing.shownConsentBanner
import com.renmero.stub.backend.endpoints.ConfigEndpoints.ConfigState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** What the app does on each config sync state once it is in the foreground. */
@RunWith(AndroidJUnit4::class)
class ConfigSyncStateTest : ForegroundAppTest() {

    /**
     * Read on every access, so each use sees the stub backend's current state.
     */
    private val config get() = ConfigState.of(backend.state())

    @Before
    fun startWithConfigLoaded() {
        launchApp()
        // Waits for both the Loaded state and the consent banner, so tests start from the same
        // settled screen.
        waitUntil { app.configRepo.getSyncState().value == ConfigSyncState.Loaded && shownConsentBanner(app) != null }
        // The result is dropped; this clears the activities started at launch from the list
        // checked later.
        startedActivities()
    }

    @After
    fun restoreConfig() {
        // Resets the mandatory version raised by the update test, so the next test's config does
        // not ask for an update.
        config.put(MANDATORY_VERSION, "0")
    }

    private fun emit(state: ConfigSyncState) {
        // Pushing onto the sync state's stream stands in for a real sync. idle then lets the app
        // react before the assertion.
        app.configRepo.getSyncState().onNext(state)
        idle()
    }

    @Test
    fun `None opens nothing`() {
        emit(ConfigSyncState.None)

        assertEquals(emptyList<String>(), startedActivities())
    }

    @Test
    fun `Error opens the config error screen`() {
        emit(ConfigSyncState.Error)

        assertEquals(listOf(ConfigLoadErrorActivity::class.java.name), startedActivities())
    }

    @Test
    fun `Loaded opens nothing, even without a queue ticket`() {
        answerConsentBanner(app, accept = true)

        emit(ConfigSyncState.Loaded)

        assertEquals(emptyList<String>(), startedActivities())
    }

    @Test
    fun `Updated with a valid queue ticket and no update opens nothing`() {
        answerConsentBanner(app, accept = true)
        app.ticketClerk.redeemTicket()

        emit(ConfigSyncState.Updated(listOf("search.suggestions.limit")))

        assertEquals(emptyList<String>(), startedActivities())
    }

    @Test
    fun `Updated with an update available opens the update screen and skips the queue check`() {
        answerConsentBanner(app, accept = true)
        config.put(MANDATORY_VERSION, "999999999")

        // Here the repository is refreshed instead of a state being emitted, so the raised
        // mandatory version comes from the backend's config.
        app.configRepo.refresh()
        val started = mutableListOf<String>()
        // Activities are collected on every poll, because each call reports only those started
        // since the previous call.
        waitUntil { started += startedActivities(); UpdateActivity::class.java.name in started }
        idle()
        started += startedActivities()

        // The list must be exactly the update screen, so any queue-check screen opened alongside
        // it fails the test.
        assertEquals(listOf(UpdateActivity::class.java.name), started)
    }

    private companion object {
        const val MANDATORY_VERSION = "update.mandatory.version"
    }
}
