/*
 * Drives the account tab's Notifications screen against the shared backend. openNotifications logs
 * the customer in, opens the account tab and its Notifications row, and waits for both preference
 * rows before a test goes on. One test opens the push-notification screen and accepts either
 * permission state. The other ticks the SMS box, saves, and reads the preferences stored on the
 * server.
 */
package com.renmero.mobile.android.feature.settings

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.testing.AccountTest
import com.renmero.mobile.android.testing.clickRow
import com.renmero.mobile.android.testing.clickTag
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.MarketingPreferencesEndpoints.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Notifications, from the account tab: push notifications, and the marketing preferences saved on the server. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class ManageNotificationsTest : AccountTest() {

    /**
     * The setup runs in run, which returns the account root view. The waiting and clicking in also
     * act on that same view, so callers get a root already showing the notifications list.
     */
    private fun openNotifications() = run {
        app.preferences.setLoggedIn(true)
        openAccountTab()
    }.also { account ->
        waitUntil { "Notifications" in texts(account) }
        clickRow(account, "Notifications")
        waitUntil { "Marketing preferences" in texts(account) && "Communication preferences" in texts(account) }
    }

    @Test
    fun `push notifications tell whether the system lets the app post them`() {
        val account = openNotifications()
        clickTag(account, "Push-notifications-item")
        waitUntil { "Manage notifications" in texts(account) }
        // Either text passes because the state shown depends on what the system reports. The shown
        // texts become the failure message.
        assertTrue(texts(account).toString(), "Notifications are on" in texts(account) || "Notifications are off" in texts(account))
    }

    @Test
    fun `marketing preferences save the channels the customer ticks`() {
        val account = openNotifications()
        clickTag(account, "Marketing-item")
        waitUntil { "By text message" in texts(account) }

        clickTag(account, "Checkbox-sms")
        clickTag(account, "Save-preferences")
        // The server's state is polled because saving goes through a request. Email must also be
        // checked even though the test never ticks it, so the save keeps the earlier choices as
        // well as the new one.
        waitUntil { Preferences.of(backend.state()).isChecked("sms") == true }
        assertEquals(true, Preferences.of(backend.state()).isChecked("email"))
        waitUntil { "Your marketing preferences are saved" in texts(account) }
    }
}
