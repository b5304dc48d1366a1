/*
 * Tests the Regulars tab of My products against the backend's regulars list. Before each test the
 * list is emptied and refilled with a deep copy of the data file's regulars, so a regular added or
 * a frequency changed by one test doesn't reach the next. openRegularsTab opens the tab and waits
 * for the milk's price. Each test then taps a card or button, works the sheet or dialog it opens,
 * and checks the screen's texts, the fragment result handed back, or the regular stored on the
 * backend.
 */
package com.renmero.mobile.android.feature.regulars

import androidx.fragment.app.Fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.regulars.addtoregulars.ui.AddToRegularsFragment
import com.renmero.mobile.android.feature.regulars.changefrequency.ui.ChangeFrequencyFragment
import com.renmero.mobile.android.feature.regulars.mainscreen.ui.RegularsFragment
import com.renmero.mobile.android.feature.regulars.noregulars.ui.HowRegularsWorkFragment
import com.renmero.mobile.android.lib.regulars.ShowChangeFrequency
import com.renmero.mobile.android.testing.MyProductsTest
import com.renmero.mobile.android.testing.clickTag
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.RegularsEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class RegularsTest : MyProductsTest() {

    /** Each test starts from the regulars of the data file, whatever an earlier one changed. */
    @Before
    fun serveTheDataFilesRegulars() {
        val regulars = RegularsEndpoints.regulars(backend.state())
        // Cleared in place, so the same array that regulars() returned is the one refilled below;
        // removing index 0 until empty works for any length.
        while (regulars.size() > 0) regulars.remove(0)
        // deepCopy leaves the data file's JSON untouched when a test later edits a regular.
        regulars.addAll(backend.state().data("regulars").asJsonObject["regulars"].asJsonArray.deepCopy())
    }

    @Test
    fun `the Regulars tab of My products lists the regulars, then the products bought before`() {
        val shown = screenTexts(openRegularsTab())
        // a product card keeps its title out of the accessibility tree: its price stands for it
        val milk = shown.indexOf("£1.45")
        val bread = shown.indexOf("£1.35")
        val others = shown.indexOf("Products you bought before")
        // Both regulars' prices must come before the bought-before heading and £2.75 after it; the
        // message shows the full list when the check fails.
        assertTrue(shown.toString(), milk in 0 until others && bread in 0 until others && shown.indexOf("£2.75") > others)
    }

    @Test
    fun `a regular's card shows how often it comes`() {
        // the milk every week, the bread every two weeks (data/regulars.json)
        val regulars = openRegularsTab()
        waitUntil { screenTexts(regulars).containsAll(listOf("Every week", "Every two weeks")) }
    }

    @Test
    fun `a product bought before goes on the regulars from its card's Add to regulars`() {
        val regulars = openRegularsTab()
        // The tap must open the add sheet for product 100102, the product the wait below looks for
        // on the backend.
        clickTag(regulars.requireView(), "add_to_regulars_button")
        val sheet = shown<AddToRegularsFragment>(regulars)
        clickText(sheet.requireView(), "Every two weeks")
        clickText(sheet.requireView(), "h")
        // The regular reaches the backend only after the sheet is confirmed, and its frequency
        // must match the option picked.
        waitUntil { serverRegular("100102") != null }
        assertEquals("EVERY_TWO_WEEKS", serverRegular("100102")!!["frequency"].asString)
        // The sheet must also dismiss itself once the regular is saved.
        waitUntil { regulars.childFragmentManager.fragments.none { it is AddToRegularsFragment } }
    }

    @Test
    fun `a regular's frequency changes from its card`() {
        val regulars = openRegularsTab()
        clickTag(regulars.requireView(), "regulars_frequency")
        val sheet = shown<ChangeFrequencyFragment>(regulars)
        // The options load after the sheet opens, so the wait comes before the tap.
        waitUntil { "Every four weeks" in texts(sheet.requireView()) }
        clickText(sheet.requireView(), "Every four weeks")
        clickText(sheet.requireView(), "Save")
        // The backend's regular for 100101 must end up with the new frequency; the !! fails if
        // that regular is gone.
        waitUntil { serverRegular("100101")!!["frequency"].asString == "EVERY_FOUR_WEEKS" }
    }

    @Test
    fun `a regular's changed frequency goes back to the sheet's opener with the product`() {
        val regulars = openRegularsTab()
        clickTag(regulars.requireView(), "regulars_frequency")
        val sheet = shown<ChangeFrequencyFragment>(regulars)
        // what the sheet hands its opener (the request and result keys of ChangeFrequencyFragment)
        var result: ShowChangeFrequency.Result? = null
        // Registered on the child fragment manager, with the regulars fragment as the lifecycle
        // owner, before Save is tapped so the result is not missed.
        regulars.childFragmentManager.setFragmentResultListener("ChangeFrequencyRequest", regulars) { _, bundle ->
            result = bundle.getParcelable<ShowChangeFrequency.Result>("ChangeFrequencyResult")
        }
        waitUntil { "Every four weeks" in texts(sheet.requireView()) }
        clickText(sheet.requireView(), "Every four weeks")
        clickText(sheet.requireView(), "Save")
        waitUntil { result != null }
        // The cast fails the test if the sheet hands back any other kind of result.
        assertEquals("EVERY_FOUR_WEEKS", (result as ShowChangeFrequency.Result.Confirmed).product.regular?.frequency)
    }

    @Test
    fun `removing all regulars, once confirmed, leaves the screen that tells how regulars work`() {
        val regulars = openRegularsTab()
        clickText(regulars.requireView(), "Remove all regulars")
        idle()
        // The confirm dialog is the latest one shown; the idle above lets it appear.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Remove")
        // Both must hold: the backend's list is empty and the screen has switched to the
        // no-regulars view.
        waitUntil { RegularsEndpoints.regulars(backend.state()).size() == 0 && "Learn more" in screenTexts(regulars) }
        clickText(regulars.requireView(), "Learn more")
        waitUntil { "Your regulars" in texts(shown<HowRegularsWorkFragment>(regulars).requireView()) }
    }

    private fun openRegularsTab(): Fragment {
        val regulars = shown<RegularsFragment>(openMyProductsTab("Regulars"))
        // £1.45 is the milk's price; waiting for it means the regulars have loaded before any test
        // taps.
        waitUntil { "£1.45" in screenTexts(regulars) }
        return regulars
    }

    /**
     * Finds the backend's regular by product id, or null when none matches, which the waits above
     * poll for.
     */
    private fun serverRegular(productId: String) =
        RegularsEndpoints.regulars(backend.state()).map { it.asJsonObject }.firstOrNull { it["productId"].asString == productId }
}
