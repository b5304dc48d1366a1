/*
 * Drives SaltNotificationController directly, with a fresh controller for each test, and reads its
 * list from state.value after each call. The tests check three rules: the newest notification
 * comes first, removing one drops every copy of it, and onDismiss hides a notification at once and
 * calls its onDismissed once. advance moves Robolectric's main looper clock ahead by the given
 * milliseconds.
 */
package com.renmero.mobile.android.core.ui.salt.notification

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.testing.AppTest
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SaltNotificationControllerTest : AppTest() {

    private val controller = SaltNotificationController(AppCoroutinesDispatchers())

    private fun notification(text: String) = SaltNotificationData(text, SaltNotificationType.Info)

    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun `a new notification is shown first, above the ones already shown`() {
        val first = notification("Added to basket")
        val second = notification("Slot reserved")
        controller.addNewNotification(first, 4_000)
        controller.addNewNotification(second, 4_000)

        // second was added last, so it heads the list.
        assertEquals(listOf(second, first), controller.state.value.list)
        assertTrue(first.isVisible() && second.isVisible())
    }

    @Test
    fun `removing a notification drops every copy of it and leaves the others`() {
        val repeated = notification("Item unavailable")
        val other = notification("Price changed")
        controller.addNewNotification(repeated, 3_000)
        controller.addNewNotification(other, 3_000)
        // The same data object is added twice, so the list holds two copies of it before the
        // removal.
        controller.addNewNotification(repeated, 3_000)

        controller.removeNotification(repeated)

        assertEquals(listOf(other), controller.state.value.list)
    }

    @Test
    fun `dismissing a notification hides it at once and tells its owner`() {
        var dismissed = 0
        val data = SaltNotificationData("Undo?", SaltNotificationType.Success, onDismissed = { dismissed++ })
        // A 10-second duration, with the looper never advanced, means the hide checked below can
        // only come from the dismiss.
        controller.addNewNotification(data, 10_000)

        data.onDismiss()

        assertFalse(data.isVisible())
        assertEquals(1, dismissed)
    }
}
