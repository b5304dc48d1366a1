/*
 * Checks that, with no ticket held, a config update sends the user through the waiting room only
 * after consent is given. The order matters: wait for the config to load and the consent banner to
 * show, confirm the ticket is expired, change the queue language on the backend and refresh,
 * confirm the waiting room has not started, then accept consent and follow the started
 * QueueCheckActivity until it finishes, after which a ticket must be held.
 */
package com.renmero.mobile.android.feature.queue.ui

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.lib.config.model.ConfigSyncState
import com.renmero.mobile.android.testing.ForegroundAppTest
import com.renmero.mobile.android.testing.answerConsentBanner
import com.renmero.mobile.android.testing.shownConsentBanner
import com.renmero.stub.backend.endpoints.ConfigEndpoints.ConfigState
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class QueueCheckActivityTest : ForegroundAppTest() {

    /**
     * A getter, so it reads the backend's config state at each use.
     */
    private val config get() = ConfigState.of(backend.state())

    @Test
    fun `without a ticket a config update sends the user through the waiting room once consent is given`() {
        launchApp()
        waitUntil { app.configRepo.getSyncState().value == ConfigSyncState.Loaded && shownConsentBanner(app) != null }
        assertTrue(app.ticketClerk.isExpired())

        // The value is changed on the backend before refresh, so the refreshed sync state becomes
        // Updated.
        config.put(QUEUE_LANGUAGE, "fr-FR")
        app.configRepo.refresh()
        waitUntil { app.configRepo.getSyncState().value is ConfigSyncState.Updated }
        // Before consent is given, the update alone must not have started the waiting room.
        assertFalse(QueueCheckActivity::class.java.name in startedActivities())

        answerConsentBanner(app, accept = true)
        val screen = launch(waitForStartedActivity(QueueCheckActivity::class.java)).get()
        // The waiting room finishes by itself once done; its finishing is what redeems the ticket
        // checked below.
        waitUntil { screen.isFinishing }

        assertTrue(app.ticketClerk.hasTicket())
    }

    private companion object {
        const val QUEUE_LANGUAGE = "queue.language"
    }
}
