/*
 * Checks logout end to end. After the app starts and picks a region, the test marks the user
 * logged in and ends the session on the server. It then runs the local logout and checks both the
 * backend's session record and the app's preferences.
 */
package com.renmero.mobile.android.feature.logout

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.testing.AppTest
import com.renmero.stub.backend.endpoints.SessionEndpoints.Session
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LogoutActionsImplTest : AppTest() {

    /**
     * A getter, so each read calls Session.of on backend.state() afresh.
     */
    private val session get() = Session.of(backend.state())

    @Test
    fun `logging out ends the session on the server and clears the user's preferences`() {
        launchApp()
        // Waits for a region so the final assertNull shows that logout cleared it, not that it was
        // never set.
        waitUntil { app.preferences.regionId != null }
        app.preferences.setLoggedIn(true)
        // Counted before logout so the check below expects exactly one more: 3 logged-out devices
        // before means 4 after.
        val loggedOutDevices = session.loggedOutDevices().size
        val logout = app.logoutActionLazy.get()

        // The server call runs on an io thread and blockingAwait holds the test until it
        // completes, so the local logout starts after it.
        logout.logoutFromServer().subscribeOn(Schedulers.io()).blockingAwait()
        logout.performLogout()

        assertFalse(session.isLoggedIn)
        assertEquals(loggedOutDevices + 1, session.loggedOutDevices().size)
        waitUntil { !app.preferences.isLoggedIn() }
        assertNull(app.preferences.regionId)
    }
}
