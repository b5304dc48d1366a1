/*
 * Drives the customer information screens in Robolectric through the AccountTest helpers and
 * checks what they show and where their rows lead. The first test reads the loaded list, opens one
 * page and waits for its body text. The second waits for the app's configuration to load, opens
 * the list, then taps three rows in turn on that same list and checks each activity started.
 */
package com.renmero.mobile.android.feature.staticcontent

import android.app.Activity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.webbrowser.WebBrowserActivityArgs
import com.renmero.mobile.android.feature.staticcontent.ui.list.ContactUsWebActivity
import com.renmero.mobile.android.feature.staticcontent.ui.details.CustomerInformationDetailActivity
import com.renmero.mobile.android.testing.AccountTest
import com.renmero.mobile.android.testing.clickRow
import com.renmero.mobile.android.testing.texts
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class CustomerInformationTest : AccountTest() {

    @Test
    fun `customer information lists the stand-in's pages and contact details, and a page opens with its text`() {
        val list = openCustomerInformation()
        waitUntil { "Delivery information" in texts(list) }
        // containsAll passes whatever the order and whatever other rows there are. On failure the
        // message prints every text on the screen.
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("Customer service", "Call us", "E-mail us", "Terms and conditions")))
        assertTrue(texts(list).toString(), "Frequently asked questions" !in texts(list))

        clickRow(list, "Delivery information")
        // waitForStartedActivity gives back the intent that the tap started, and launch runs it so
        // that the page's views can be read.
        val page = launch(waitForStartedActivity(CustomerInformationDetailActivity::class.java)).get().window.decorView
        // This matches with contains because the page's text holds more than this one sentence.
        waitUntil { texts(page).any { it.contains("We deliver every day from 8am to 10pm") } }
        assertTrue(texts(page).toString(), "Delivery information" in texts(page))
    }

    @Test
    fun `contact us and chat with us open their pages in the app, and the open-source row opens the licences page`() {
        // the chat's address comes with the configuration, which the app loads as it starts
        waitUntil { app.configRepo.getSyncState().value?.isLoaded() == true }
        val list = openCustomerInformation()
        waitUntil { "Contact us" in texts(list) }
        clickRow(list, "Contact us")
        // This intent is only inspected, never launched: the address it opens travels in its
        // extras as WebBrowserActivityArgs.
        val contact = waitForStartedActivity(ContactUsWebActivity::class.java)
        assertEquals("https://renmero.example/contact", WebBrowserActivityArgs.fromBundle(contact.extras!!).url)

        // The list stays the current view, so the next row is tapped on it directly.
        clickRow(list, "Chat with us")
        val chat = waitForStartedActivity(ContactUsWebActivity::class.java)
        assertEquals("https://renmero.example/chat", WebBrowserActivityArgs.fromBundle(chat.extras!!).url)

        clickRow(list, "Open-source licences")
        // The licences activity is looked up by its class name. asSubclass throws here if that
        // class is not an Activity.
        val licences = launch(waitForStartedActivity(Class.forName(OSS_ACTIVITY).asSubclass(Activity::class.java))).get()
        // The check compares against the app's own string resource rather than literal text.
        waitUntil { licences.getString(R.string.h1) in texts(licences.window.decorView) }
    }

    private companion object {
        const val OSS_ACTIVITY = "com.renmero.mobile.android.feature.staticcontent.ui.list.OSSPluginActivity"
    }
}
