/*
 * The tests sign in, open the contact management screen and wait until the details from the server
 * fill the form. Continue then either opens the web shop's contact details page in a web view
 * activity, or, with a required field emptied, marks that field and starts nothing. The web view
 * activity is named by a string and loaded with Class.forName, so the test needs no compile-time
 * reference to it.
 */
package com.renmero.mobile.android.feature.contactdetails

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.contactdetails.ui.ExternalContactManagementActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickRow
import com.renmero.mobile.android.testing.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Contact details: the user's details form from the server, then the web shop's page to change them. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class ContactDetailsTest : AppTest() {

    private fun openContactDetails(): View {
        app.preferences.setLoggedIn(true)
        val screen = launch(ExternalContactManagementActivity.createIntent(app)).get().window.decorView
        // The name only shows once the server's details have filled the form, so the form is
        // complete before any test reads or edits it.
        waitUntil { "Camille" in texts(screen) }
        return screen
    }

    @Test
    fun `the form shows the saved details, and continuing opens the web shop's contact details page`() {
        val screen = openContactDetails()
        assertTrue(texts(screen).toString(), "+33 6 12 34 56 78" in texts(screen))

        clickRow(screen, "Continue")
        // Class.forName throws if the class is absent, and asSubclass throws if it is not an
        // Activity.
        val web = waitForStartedActivity(Class.forName(WEB_VIEW_ACTIVITY).asSubclass(android.app.Activity::class.java))
        assertTrue(web.getStringExtra("externalCustomerUrl")!!.endsWith("/account/contact-details"))
    }

    @Test
    fun `a required field left empty is marked and nothing opens`() {
        val screen = openContactDetails()
        // The phone field is found by its saved value, so this depends on the server returning
        // that number.
        val phone = editTexts(screen).first { it.text.toString() == "+33 6 12 34 56 78" }
        phone.setText("")

        clickRow(screen, "Continue")
        idle()
        assertEquals("Please fill in this field", phone.error?.toString())
        // The started activities are compared by class name with the same string, so no web view
        // was started.
        assertTrue(startedActivities().none { it == WEB_VIEW_ACTIVITY })
    }

    /**
     * Depth first over the view tree; a view that is neither an EditText nor a ViewGroup adds
     * nothing.
     */
    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        const val WEB_VIEW_ACTIVITY = "com.renmero.mobile.android.feature.contactdetails.ui.ExternalContactWebViewActivity"
    }
}
