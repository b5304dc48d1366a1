/*
 * Checks the screen shown when the app's config fails to load at start-up. The stub backend's
 * config service is turned off for the whole class before the app is created, so the launch fails
 * into `ConfigLoadErrorActivity` with the sync state at `Error`. The test then turns the service
 * on, presses retry and waits for the screen to finish with the config loaded. The class hooks
 * restore the service afterwards because the backend state comes from `StubBackend.get()`.
 */
package com.renmero.mobile.android.lib.config.ui

import android.widget.Button
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.lib.config.R
import com.renmero.mobile.android.lib.config.model.ConfigSyncState
import com.renmero.mobile.android.testing.ForegroundAppTest
import com.renmero.stub.backend.StubBackend
import com.renmero.stub.backend.endpoints.ConfigEndpoints.ConfigState
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ConfigLoadErrorActivityTest : ForegroundAppTest() {

    @Test
    fun `when the config can't be loaded the error screen opens, and its retry loads the config and closes it`() {
        launchApp()
        // Waits for the error activity to be started, then launches it so its views can be read.
        val screen = launch(waitForStartedActivity(ConfigLoadErrorActivity::class.java)).get()
        val message = screen.findViewById<TextView>(R.id.config_error_message)!!
        assertEquals(app.getString(R.string.config_load_error_message), message.text.toString())
        assertEquals(ConfigSyncState.Error, app.configRepo.getSyncState().value)

        // Must happen before the click, or the retry would fail again and the screen would not
        // finish.
        configState().setAvailable(true)
        screen.findViewById<Button>(R.id.config_error_retry_button)!!.performClick()
        // `isFinishing` turns true once the activity calls `finish()`.
        waitUntil { screen.isFinishing }

        assertEquals(ConfigSyncState.Loaded, app.configRepo.getSyncState().value)
        // Only a loaded config can supply this URL; `!!` fails the test when it is missing.
        assertTrue(app.config.updateUrl()!!.startsWith("https://play.google.com/"))
    }

    companion object {
        private fun configState() = ConfigState.of(StubBackend.get().state())

        /** The app loads its config as it starts, so the service is down before the app is made. */
        @JvmStatic
        @BeforeClass
        fun configServiceDown() {
            configState().setAvailable(false)
        }

        @JvmStatic
        @AfterClass
        fun configServiceUp() {
            // Turns the config service back on so later test classes get a working backend.
            configState().setAvailable(true)
        }
    }
}
