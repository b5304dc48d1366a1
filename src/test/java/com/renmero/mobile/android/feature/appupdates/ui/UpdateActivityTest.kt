/*
 * Checks that raising the mandatory version in the backend config and refreshing the app's config
 * opens an update screen. That screen shows the config's message, has no cancel button and stays
 * open on back.
 */
package com.renmero.mobile.android.feature.appupdates.ui

import android.widget.Button
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.appupdates.R
import com.renmero.mobile.android.lib.config.model.ConfigSyncState
import com.renmero.mobile.android.testing.ForegroundAppTest
import com.renmero.stub.backend.endpoints.ConfigEndpoints.ConfigState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class UpdateActivityTest : ForegroundAppTest() {

    /**
     * A getter, so each use reads the backend state anew.
     */
    private val config get() = ConfigState.of(backend.state())

    @Test
    fun `a config update that raises the mandatory version opens the update screen, which can't be dismissed`() {
        launchApp()
        // Waiting for the first sync to load makes the refresh below a separate sync, which
        // carries the new version.
        waitUntil { app.configRepo.getSyncState().value == ConfigSyncState.Loaded }

        config.put(MANDATORY_VERSION, "999999999")
        app.configRepo.refresh()
        val screen = launch(waitForStartedActivity(UpdateActivity::class.java)).get()

        assertEquals(config.get("update.mandatory.message"), screen.findViewById<TextView>(R.id.message_text)!!.text.toString())
        assertFalse(screen.findViewById<Button>(R.id.cancel_button)!!.isShown)
        (screen as UpdateActivity).onBackPressedDispatcher.onBackPressed()
        // Back goes through the dispatcher, and the screen must not finish on it.
        assertFalse(screen.isFinishing)
        assertTrue(screen.findViewById<Button>(R.id.update_button)!!.isShown)
    }

    private companion object {
        const val MANDATORY_VERSION = "update.mandatory.version"
    }
}
