/*
 * Checks that onLoginComplete loads the user's details, basket and configuration. It counts the
 * backend's recorded requests for each path before and after the login.
 */
package com.renmero.mobile.android.feature.user.domain.usecase

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.lib.config.model.ConfigSyncState
import com.renmero.mobile.android.testing.AppTest
import com.renmero.stub.backend.endpoints.SessionEndpoints.Session
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LoginCompleteTest : AppTest() {

    /**
     * This counts only the recorded requests whose path matches exactly.
     */
    private fun requests(path: String) = backend.state().requests().count { it.path == path }

    @Test
    fun `a completed login loads the user's details, basket and config`() {
        launchApp()
        // Waiting for the startup config load first keeps that load out of the baseline
        // comparison.
        waitUntil { app.configRepo.getSyncState().value == ConfigSyncState.Loaded }
        val basketLoads = requests("v1/basket")
        val configLoads = requests("v1/configurations")

        app.preferences.setLoggedIn(true)
        runBlocking { app.onLoginComplete() }

        val customerId = Session.of(backend.state()).customerId()
        waitUntil { app.consentedPreferencesStore.consentedPreferences == customerId }
        assertEquals("camille.martin@example.fr", app.consentedPreferencesStore.userEmail)
        // Both counts must rise above their baselines, so each path was loaded again after the
        // login.
        waitUntil { requests("v1/basket") > basketLoads && requests("v1/configurations") > configLoads }
    }
}
