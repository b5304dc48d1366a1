/*
 * The test registers a mail app for mailto: intents, opens the customer information list and taps
 * E-mail us. A subjects sheet shows as a dialog, found among the shown dialogs by its text because
 * another dialog may show on top of it. Tapping a subject must start an ACTION_SENDTO intent
 * holding one recipient, the subject's title and the device information in its body. The private
 * waitForStartedActivity looks the intent up by action rather than by class.
 */
package com.renmero.mobile.android.feature.email

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.testing.AccountTest
import com.renmero.mobile.android.testing.clickRow
import com.renmero.mobile.android.testing.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class SendEmailTest : AccountTest() {

    @Test
    fun `e-mail us opens the subjects sheet, and a subject writes to customer service with the device information`() {
        val mailApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Compose" } }
        // Registers an activity for a mailto: ACTION_SENDTO intent, so a package manager query for
        // that intent resolves.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:")), mailApp)
        val list = openCustomerInformation()
        waitUntil { "E-mail us" in texts(list) }
        clickRow(list, "E-mail us")

        // the app's consent banner, a dialog too, may show over any screen after the sheet
        fun sheet() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "My order" in texts(it.window!!.decorView) }
        waitUntil { sheet() != null }
        val sheet = sheet()!!.window!!.decorView
        assertTrue(texts(sheet).toString(), texts(sheet).containsAll(listOf("How can we help?", "My account", "Something else")))
        clickRow(sheet, "My order")

        val email = waitForStartedActivity(Intent.ACTION_SENDTO)
        // EXTRA_EMAIL must hold exactly one address; single throws otherwise.
        assertEquals("help@renmero.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("App enquiry: Order", email.getStringExtra(Intent.EXTRA_SUBJECT))
        // Only the Android version line is checked, because the other device values vary from run
        // to run.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT), email.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Android version: "))
    }

    private fun waitForStartedActivity(action: String): Intent {
        var found: Intent? = null
        waitUntil {
            // nextStartedActivity removes each intent as it is read, so intents with other actions
            // are dropped and later checks no longer see them.
            while (found == null) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.action == action) found = next
            }
            // found is declared outside the lambda, so a match made on one try of the wait is kept
            // for the later ones.
            found != null
        }
        return found!!
    }
}
