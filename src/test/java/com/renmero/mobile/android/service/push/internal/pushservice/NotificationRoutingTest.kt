/*
 * Checks how an opened push notification is routed: to a data handler registered for its reason,
 * or to a fallback that starts the main screen. receive delivers a message to the app's push
 * service, which is loaded by name, as Firebase would, and takes the notification it posts. open
 * then starts that notification's content intent as a tap would.
 */
package com.renmero.mobile.android.service.push.internal.pushservice

import android.app.Notification
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class NotificationRoutingTest : AppTest() {

    @Test
    fun `opening a notification hands its data to the handler for its reason`() {
        launchApp()
        val handled = mutableListOf<Map<String, String>>()
        // Registers a handler for order_ready that records the data it is given.
        app.pushModuleApi.addDataHandler("order_ready") { _, data -> handled += data }

        open(receive(mapOf("reason" to "order_ready", "orderId" to "42", "title" to "Your order is ready")))

        // single() also checks that the handler ran exactly once.
        assertEquals("42", handled.single()["orderId"])
    }

    @Test
    fun `opening a notification whose reason has no handler goes to the fallback, which opens the app`() {
        launchApp()
        // Drains the start requests made by launchApp, so the check below sees only what opening
        // the notification started.
        startedActivities()

        open(receive(mapOf("reason" to "unknown_reason", "title" to "Hello")))

        assertTrue(MainActivity::class.java.name in startedActivities())
    }

    /** Delivers a push message as Firebase would and returns the notification the app posts for it. */
    private fun receive(data: Map<String, String>): Notification {
        @Suppress("UNCHECKED_CAST")
        val serviceType = Class.forName(PUSH_SERVICE) as Class<FirebaseMessagingService>
        // Delivers the message straight to a created service instance; the sender address only
        // serves to build the message.
        Robolectric.setupService(serviceType).onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(data).build())
        val posted = shadowOf(app.notificationManager).allNotifications
        // The posted title must match the data's title, which confirms the last notification
        // belongs to this message.
        assertEquals(data["title"], posted.last().extras.getString(Notification.EXTRA_TITLE))
        return posted.last()
    }

    /** Taps the notification: its content intent is started for real. */
    private fun open(notification: Notification) {
        // The PendingIntent's saved intent is launched as a real activity, then the looper is
        // idled so its handling runs.
        launch(shadowOf(notification.contentIntent).savedIntent)
        idle()
    }

    private companion object {
        const val PUSH_SERVICE = "com.renmero.mobile.android.service.push.internal.pushservice.PushMessagingService"
    }
}
