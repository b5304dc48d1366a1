/*
 * Runs the address screens end to end against the stub backend: the address book's list and
 * details, the add-address flows that the configuration's address.flow picks (universal form,
 * postal code lookup, map), and the click and collect map. AddressFlowTest stores the flow, opens
 * the delivery address list through chooseChannel and taps the add entry. Its type fills Compose
 * text fields through their SetText semantics actions, and results are checked in the backend's
 * address book. UniversalAddressFormFlow and AddAddressMapFlow hold the steps shared by their
 * one-case subclasses. find walks a view tree depth first for the first view of a given type.
 */
package com.renmero.mobile.android.feature.address

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.maps.MapView
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.feature.address.book.ui.details.AddressDetailsActivity
import com.renmero.mobile.android.feature.address.book.ui.list.AddressListActivity
import com.renmero.mobile.android.feature.address.book.ui.universaladdress.add.UniversalAddressFormActivity
import com.renmero.mobile.android.feature.address.book.ui.universaladdress.confirmation.UniversalAddressConfirmationActivity
import com.renmero.mobile.android.feature.address.book.ui.universaladdress.error.UniversalAddressNotFoundActivity
import com.renmero.mobile.android.feature.address.book.ui.universaladdress.learnmore.UniversalAddressLearnMoreActivity
import com.renmero.mobile.android.feature.address.delivery.ui.clickandcollect.ClickAndCollectAddressActivity
import com.renmero.mobile.android.feature.address.delivery.ui.deliveryaddress.DeliveryAddressActivity
import com.renmero.mobile.android.feature.address.delivery.ui.map.CNCLocationsMapActivity
import com.renmero.mobile.android.feature.address.map.ui.AddAddressMapActivity
import com.renmero.mobile.android.feature.address.search.ui.PostalCodeLookupActivity
import com.renmero.mobile.android.feature.addresslist.map.MapAddressViewModel
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.composeRoots
import com.renmero.mobile.android.testing.consentToAnalytics
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.AddressEndpoints.AddressBook
import com.renmero.stub.backend.endpoints.ConfigEndpoints.ConfigState
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The address book: nothing in the app opens it, so the test starts it from the running app as its caller would. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class AddressBookTest : AppTest() {

    @Test
    fun `the address book lists the addresses, and an address's details rename it and delete another`() {
        val home = launchApp().get()
        AddressListActivity.start(home)
        val list = launch(waitForStartedActivity(AddressListActivity::class.java)).get()
        val root = list.window.decorView
        // Waits until all three stub addresses are shown before tapping one.
        waitUntil { "Home" in texts(root) && "Office" in texts(root) && "Parents" in texts(root) }

        clickText(root, "Office")
        val details = launch(waitForStartedActivity(AddressDetailsActivity::class.java)).get()
        // Renames the Office address; saving finishes the details screen.
        details.findViewById<EditText>(R.id.address_details_nickname)!!.setText("Work")
        clickText(details.window.decorView, details.getString(R.string.address_details_save))
        waitUntil { details.isFinishing }
        // The quotes make the check match a whole string value in the list's text, not part of a
        // longer one.
        assertTrue(AddressBook.of(backend.state()).list().toString(), "\"Work\"" in AddressBook.of(backend.state()).list().toString())

        // root still belongs to the list screen, so tapping another address opens a second details
        // screen.
        clickText(root, "Parents")
        val parents = launch(waitForStartedActivity(AddressDetailsActivity::class.java)).get()
        clickText(parents.window.decorView, parents.getString(R.string.address_details_delete))
        // Deleting asks first in an AlertDialog, whose positive button confirms.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { parents.isFinishing }
        assertFalse(AddressBook.of(backend.state()).list().toString(), "Parents" in AddressBook.of(backend.state()).list().toString())
    }

    @Test
    fun `an address deleted with the address lookup analytics on reports the list shown again`() {
        // Adds an address through the stub's API (201 when created) so the list has one to delete.
        assertEquals(201, request("POST", "v1/addresses", """{"nickname": "Attic", "street": "5 Rue Oberkampf", "postalCode": "75011", "city": "Paris", "latitude": 48.864, "longitude": 2.371}"""))
        FeatureFlags.of(backend.state()).set("address_lookup_analytics", true)
        val home = launchApp().get()
        app.consentToAnalytics()
        // Waits until the app sees the flag on before opening the list, so the screens run with
        // the analytics the flag turns on.
        awaitFlagsOn(FeatureFlag.ADDRESS_LOOKUP_ANALYTICS)
        AddressListActivity.start(home)
        val list = launch(waitForStartedActivity(AddressListActivity::class.java)).get()
        waitUntil { "Attic" in texts(list.window.decorView) }

        clickText(list.window.decorView, "Attic")
        val attic = launch(waitForStartedActivity(AddressDetailsActivity::class.java)).get()
        clickText(attic.window.decorView, attic.getString(R.string.address_details_delete))
        shownAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { attic.isFinishing }
        val events = app.firebaseAnalytics.loggedEvents.map { it.name }
        // After the delete, the list shown again must be logged, with no retry.
        assertTrue(events.toString(), "address_list_shown" in events && "address_retry_clicked" !in events)
    }
}

/** Adding a delivery address in the flow that the configuration's address.flow names, from the delivery address list. */
abstract class AddressFlowTest : DeliveryChannelChoice() {

    protected fun openAddAddress(flow: String, type: Class<out Activity>): Activity {
        // Stores the flow in the stub configuration, then walks to the add screen and returns it
        // launched as the given type.
        ConfigState.of(backend.state()).put("address.flow", flow)
        chooseChannel("Home delivery")
        val list = launch(waitForStartedActivity(DeliveryAddressActivity::class.java)).get()
        shown(list.window.decorView) { "Home" in texts(list.window.decorView) }
        // The entry labelled by R.string.O leads to the screen of the given type.
        clickText(list.window.decorView, list.getString(R.string.O))
        return launch(waitForStartedActivity(type)).get()
    }

    /** Types [values] into the Compose text fields under [view], in their order on the screen. */
    protected fun type(view: View, vararg values: String) {
        // Flattens a semantics tree depth first, each parent before its children, so the fields
        // come in tree order.
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        // The unmerged tree keeps each field's own SetText action instead of folding it into a
        // parent node.
        val fields = composeRoots(view).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .mapNotNull { it.config.getOrNull(SemanticsActions.SetText) }
        // Runs idle after each value so the screen settles before the next; more values than
        // fields throws an IndexOutOfBoundsException.
        values.forEachIndexed { index, value -> fields[index].action!!.invoke(AnnotatedString(value)); idle() }
    }

    /**
     * The book as one string, so the checks look for substrings.
     */
    protected fun addressBook() = AddressBook.of(backend.state()).list().toString()
}

/** The universal form, one class a case: the basket that each test fills for the checkout lives as long as its class. */
abstract class UniversalAddressFormFlow : AddressFlowTest() {

    /** Fills the universal form with the address and submits it: the screen that opens next. */
    protected fun submit(street: String, postalCode: String, city: String, next: Class<out Activity>): View {
        val form = openAddAddress("MANUAL_FORM", UniversalAddressFormActivity::class.java)
        val root = form.window.decorView
        shown(root) { "Street and number" in texts(root).joinToString() }
        // Street, postal code and city, in the order of the form's fields.
        type(root, street, postalCode, city)
        clickText(root, form.getString(R.string.universal_address_form_submit))
        return launch(waitForStartedActivity(next)).get().window.decorView
    }
}

class UniversalAddressFormTest : UniversalAddressFormFlow() {

    @Test
    fun `the universal form finds the address typed, and its confirmation adds it to the address book`() {
        // Submits the address without a number; the confirmation page then shows it as 18 Rue de
        // la Roquette.
        val page = submit("Rue de la Roquette", "75011", "Paris", UniversalAddressConfirmationActivity::class.java)
        shown(page) { texts(page).any { "18 Rue de la Roquette" in it } }
        type(page, "Studio")
        clickText(page, page.context.getString(R.string.u1))
        // Waits for the nickname typed on the confirmation page to reach the backend's book.
        waitUntil { "Studio" in addressBook() }
        assertTrue(addressBook(), "18 Rue de la Roquette" in addressBook())
    }
}

class UniversalAddressNotFoundTest : UniversalAddressFormFlow() {

    @Test
    fun `an address the server can't find opens the not-found page, whose learn more opens the rules`() {
        val page = submit("Rue Imaginaire", "75011", "Paris", UniversalAddressNotFoundActivity::class.java)
        shown(page) { "Address not found" in texts(page) }
        clickText(page, "Learn more")
        // Only checks that the rules screen is started.
        waitForStartedActivity(UniversalAddressLearnMoreActivity::class.java)
    }
}

class UniversalAddressNotDeliverableTest : UniversalAddressFormFlow() {

    @Test
    fun `an address found out of the delivery area says so`() {
        // An address that is found but out of the delivery area uses the same not-found screen,
        // with its own message, and is not added.
        val page = submit("Place Bellecour", "69002", "Lyon", UniversalAddressNotFoundActivity::class.java)
        shown(page) { "We do not deliver here yet" in texts(page) }
        assertFalse(addressBook(), "Bellecour" in addressBook())
    }
}

class PostalCodeLookupTest : AddressFlowTest() {

    @Test
    fun `a postal code looked up opens the universal form on the address found`() {
        val lookup = openAddAddress("MANUAL_FORM_POSTCODE", PostalCodeLookupActivity::class.java)
        val root = lookup.window.decorView
        shown(root) { lookup.getString(R.string.postcode_lookup_find_address) in texts(root) }
        type(root, "75011")
        clickText(root, lookup.getString(R.string.postcode_lookup_find_address))
        val form = waitForStartedActivity(UniversalAddressFormActivity::class.java)
        // The lookup passes the area it found to the form as the areaLookupId extra, expected to
        // be LK-2 for 75011.
        assertEquals("LK-2", form.getStringExtra("areaLookupId"))
    }
}

/** The four map steps (Google's map itself loads only where Play services run; its pins are not tapped here). */
abstract class AddAddressMapFlow : AddressFlowTest() {

    protected fun AddAddressMapActivity.continueButton() = findViewById<View>(R.id.add_address_map_button)!!

    protected fun fillForm(map: Activity, street: String, postalCode: String) {
        val root = map.window.decorView
        shown(root) { "Street and number" in texts(root).joinToString() }
        type(root, street, postalCode, "Paris")
        // The button labelled by R.string.z1 submits the form.
        clickText(root, map.getString(R.string.z1))
    }
}

class AddAddressMapTest : AddAddressMapFlow() {

    @Test
    fun `an exact match is confirmed and added to the address book`() {
        val map = openAddAddress("MANUAL_FORM_MAP", AddAddressMapActivity::class.java) as AddAddressMapActivity
        val root = map.window.decorView
        fillForm(map, "Rue de la Roquette", "75011")

        shown(root) { "Exact match" in texts(root) && texts(root).any { "18 Rue de la Roquette" in it } }
        assertEquals(View.VISIBLE, map.continueButton().visibility)
        map.continueButton().performClick()

        shown(root) { map.getString(R.string.address_map_confirmation_title) in texts(root) }
        type(root, "Loft")
        clickText(root, map.getString(R.string.address_map_header_confirmation))
        waitUntil { map.isFinishing }
        assertTrue(addressBook(), "Loft" in addressBook())
        // The screen finishes with RESULT_OK once the address is added.
        assertEquals(Activity.RESULT_OK, shadowOf(map).resultCode)
    }
}

class AddAddressMapPartialMatchTest : AddAddressMapFlow() {

    @Test
    fun `a partial match has its pin adjusted first, and an address out of reach stays on the map`() {
        val map = openAddAddress("MANUAL_FORM_MAP", AddAddressMapActivity::class.java) as AddAddressMapActivity
        val root = map.window.decorView
        // With the 75012 postal code the same street comes back only as a partial match.
        fillForm(map, "Rue de la Roquette", "75012")

        shown(root) { "Partial match" in texts(root) }
        clickText(root, map.getString(R.string.address_candidate_continue))
        shown(root) { map.getString(R.string.map_adjustment_confirm) in texts(root) }
        // The pin adjustment step holds a MapView.
        assertTrue(find<MapView>(root) != null)
        clickText(root, map.getString(R.string.map_adjustment_confirm))
        shown(root) { map.getString(R.string.address_map_confirmation_title) in texts(root) }

        // the edit button goes back to the form
        clickText(root, map.getString(R.string.address_map_edit_address))
        shown(root) { "Street and number" in texts(root).joinToString() }
        // Refills the form with an address that matches exactly but is not deliverable, so the map
        // screen stays open.
        fillForm(map, "Place Bellecour", "69002")
        shown(root) { "Exact match" in texts(root) }
        clickText(root, map.getString(R.string.address_candidate_continue))
        shown(root) { map.getString(R.string.address_not_deliverable) in texts(root) }
        assertFalse(map.isFinishing)
    }
}

class ClickAndCollectMapTest : DeliveryChannelChoice() {

    @Test
    fun `the collection points' map gets the points the list loaded`() {
        chooseChannel("Click and collect")
        val points = launch(waitForStartedActivity(ClickAndCollectAddressActivity::class.java)).get()
        val root = points.window.decorView
        shown(root) { "Bastille store" in texts(root) }
        clickText(root, points.getString(R.string.click_and_collect_show_map))

        val map = launch(waitForStartedActivity(CNCLocationsMapActivity::class.java)).get()
        assertTrue(find<MapView>(map.window.decorView) != null)
        // The activity is typed as Activity here, so it is cast to ComponentActivity to serve as
        // the ViewModelStoreOwner.
        val markers = ViewModelProvider(map as androidx.activity.ComponentActivity)[MapAddressViewModel::class.java]
            .viewState.value.addressItems.map { it.addressName }
        // Both collection points from the list must be among the map's markers.
        assertTrue(markers.toString(), "Bastille store" in markers && "Lyon Bellecour store" in markers)
    }
}

/**
 * A reified shortcut that passes T's class to the walk below.
 */
private inline fun <reified T : View> find(view: View): T? = find(view, T::class.java)

/**
 * Checks the view itself first, then each child in order; null when no view in the tree is of the
 * type.
 */
private fun <T : View> find(view: View, type: Class<T>): T? = when {
    type.isInstance(view) -> type.cast(view)
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
    else -> null
}
