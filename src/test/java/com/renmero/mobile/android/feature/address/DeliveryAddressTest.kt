/*
 * Tests that walk from the checkout summary through the delivery channel screen into the address
 * screens, checking what they show and what the backend's address book holds afterwards.
 * DeliveryChannelChoice gives the shared start: chooseChannel opens the channel screen and taps a
 * channel, and shown waits for a condition while reporting the visible texts on failure. Each
 * later screen is reached by waiting for the intent the previous one started and launching it.
 * Results are handed back by hand with receiveResult on the calling activity. Feature flags are
 * set in the backend state first, then awaited in the app before the screen they affect acts on
 * them.
 */
package com.renmero.mobile.android.feature.address

import com.renmero.mobile.android.feature.address.delivery.ui.clickandcollect.ClickAndCollectAddressActivity
import com.renmero.mobile.android.feature.address.delivery.ui.deliveryaddress.DeliveryAddressActivity
import com.renmero.mobile.android.feature.checkout.summary.CheckoutFromBasket
import com.renmero.mobile.android.feature.deliverychannel.ui.DeliveryChannelActivity
import com.renmero.mobile.android.lib.slot.deliverychannel.navigation.DeliveryChannelParams
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import com.renmero.mobile.android.testing.nodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.feature.address.delivery.ui.add.AddAddressActivity
import com.renmero.mobile.android.feature.address.search.ui.AutocompleteSearchActivity
import com.renmero.mobile.android.feature.authentication.sso.login.presentation.SsoLoginActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.composeRoots
import com.renmero.stub.backend.endpoints.AddressEndpoints.AddressBook
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The address steps that picking a delivery channel at checkout leads to, on the stand-in's addresses. */
abstract class DeliveryChannelChoice : CheckoutFromBasket() {

    /**
     * Opens the summary, navigates from it to the delivery channel screen and taps the first text
     * containing [channel]. The match is by substring, so a longer label that contains it also
     * qualifies. Returns that screen's root view, leaving the screen the tap starts for the caller
     * to wait for and launch.
     */
    protected fun chooseChannel(channel: String): View {
        val summary = openSummary()
        summary.shoppingNavigator.navigate(DeliveryChannelParams(summary, "checkoutSummary", true))
        val channels = launch(waitForStartedActivity(DeliveryChannelActivity::class.java)).get().window.decorView
        // The channels can appear after launch, so the tap waits until some text contains the
        // channel; clicking straight away could fail in first { } with NoSuchElementException.
        shown(channels) { texts(channels).any { channel in it } }
        clickText(channels, texts(channels).first { channel in it })
        return channels
    }

    /**
     * Returns what waitUntil returns. On timeout it rethrows with every text under [view] in the
     * message and the original failure as cause, so a failing test shows what was on screen.
     */
    protected fun shown(view: View, condition: () -> Boolean) = try {
        waitUntil(condition = condition)
    } catch (e: AssertionError) {
        throw AssertionError("Shown: ${texts(view)}", e)
    }
}

class DeliveryAddressTest : DeliveryChannelChoice() {

    @Test
    fun `home delivery lists the customer's addresses, and one out of reach is pointed out when chosen`() {
        chooseChannel("Home delivery")
        val addresses = launch(waitForStartedActivity(DeliveryAddressActivity::class.java)).get().window.decorView
        // All three addresses must be shown together before the tap, so the click below does not
        // run against a list that is still loading.
        shown(addresses) { "Home" in texts(addresses) && "Office" in texts(addresses) && "Parents" in texts(addresses) }

        clickText(addresses, "Parents")
        // The tap on Parents is what must bring up this notice, and the test waits for it rather
        // than checking once.
        shown(addresses) { "We do not deliver to this address yet." in texts(addresses) }
    }
}

class ClickAndCollectAddressTest : DeliveryChannelChoice() {

    @Test
    fun `click and collect lists the collection points`() {
        chooseChannel("Click and collect")
        val points = launch(waitForStartedActivity(ClickAndCollectAddressActivity::class.java)).get().window.decorView
        shown(points) { "Bastille store" in texts(points) && "Lyon Bellecour store" in texts(points) }
    }
}

/**
 * Adding a delivery address in the stand-in's INTERNATIONAL address flow: the address search finds the gazetteer's
 * address, the add-address form saves it to the address book (POST v1/addresses), and the list takes it.
 */
class AddDeliveryAddressTest : DeliveryChannelChoice() {

    @Test
    fun `an address found by the search is added to the address book`() {
        // The flag is turned off in the backend before checkout starts, and awaitFlagsOff below
        // waits until the app itself reads it as off. Saving the form then does not stop for the
        // sign-in that the re-auth test expects.
        FeatureFlags.of(backend.state()).set("address_re_auth", false)
        chooseChannel("Home delivery")
        awaitFlagsOff(FeatureFlag.ADDRESS_RE_AUTH)
        val list = launch(waitForStartedActivity(DeliveryAddressActivity::class.java)).get()
        shown(list.window.decorView) { "Home" in texts(list.window.decorView) }
        // The next step expects this tap on the list's R.string.O text to start the address
        // search.
        clickText(list.window.decorView, list.getString(R.string.O))

        val searchIntent = waitForStartedActivity(AutocompleteSearchActivity::class.java)
        val search = launch(searchIntent).get()
        search.findViewById<EditText>(R.id.et_search_field)!!.setText("Voltaire")
        val suggestions = search.findViewById<RecyclerView>(R.id.rv_search_suggestions)!!
        // The row is lateinit because it is only known inside the wait. It is set by also on the
        // attempt that finds it, and the lambda then returns true.
        lateinit var row: View
        waitUntil {
            // Each attempt lays the screen out again so that the RecyclerView attaches rows for
            // the latest suggestions. childCount only covers rows that are currently attached.
            layOut(search.window.decorView)
            (0 until suggestions.childCount).map(suggestions::getChildAt)
                .firstOrNull { texts(it).any { text -> "Voltaire" in text } }?.also { row = it } != null
        }
        row.performClick()
        // The search hands back its choice by finishing with a result, so the list is given that
        // result only once isFinishing is true.
        waitUntil { search.isFinishing }
        // Robolectric delivers no activity results by itself. The search's result is passed to the
        // list against the intent it was started with, and the next step expects the list to start
        // the add-address form from it.
        shadowOf(list).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).resultIntent)

        val formIntent = waitForStartedActivity(AddAddressActivity::class.java)
        val form = launch(formIntent).get()
        // The save button's view hosts Compose content, so the private click helper below invokes
        // its OnClick semantics action instead of calling performClick.
        click(form.findViewById(R.id.save_address_button)!!)
        waitUntil { form.isFinishing }
        shadowOf(list).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).resultIntent)

        // The address book's text is the failure message, so a failing run shows what was saved.
        assertTrue(AddressBook.of(backend.state()).list().toString(), "22 Boulevard Voltaire" in AddressBook.of(backend.state()).list().toString())
    }
}

/** The add-address form with the address re-authentication on, opened for the address found as its callers open it. */
@RunWith(AndroidJUnit4::class)
class AddDeliveryAddressReAuthTest : AppTest() {

    @Test
    fun `with the address re-authentication on, saving asks to sign in again and saves the address once signed in`() {
        // The flag is turned on before launch and then awaited, so the form reads it as on when
        // save is tapped.
        FeatureFlags.of(backend.state()).set("address_re_auth", true)
        val home = launchApp().get()
        awaitFlagsOn(FeatureFlag.ADDRESS_RE_AUTH)
        // Opens the form as its callers do, from the home screen with request code 10; the screen
        // is then launched from the intent this starts.
        AddAddressActivity.startForResult("22 Boulevard Voltaire", "LK-4", home, 10)
        val form = launch(waitForStartedActivity(AddAddressActivity::class.java)).get()

        click(form.findViewById(R.id.save_address_button)!!)
        // Tapping the dialog's positive button is what starts the login screen awaited next.
        shownAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val login = waitForStartedActivity(SsoLoginActivity::class.java)
        // Until the login answers, the address must not be in the book.
        assertFalse("22 Boulevard Voltaire" in AddressBook.of(backend.state()).list().toString())

        // the login screen's answer once signed in again
        shadowOf(form).receiveResult(login, Activity.RESULT_OK, Intent())
        // The form saves and finishes only after it gets the login's RESULT_OK. The empty Intent
        // means no data from the login is passed along.
        waitUntil { form.isFinishing }
        assertTrue(AddressBook.of(backend.state()).list().toString(), "22 Boulevard Voltaire" in AddressBook.of(backend.state()).list().toString())
    }
}

/** Taps the Compose button inside [view]. */
private fun click(view: View) {
    // Walks the unmerged semantics trees of every Compose root under [view] and invokes the
    // OnClick action of the first node, in the order nodes lists them, that has one.
    // firstNotNullOf throws NoSuchElementException when no node has one.
    composeRoots(view).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
}
