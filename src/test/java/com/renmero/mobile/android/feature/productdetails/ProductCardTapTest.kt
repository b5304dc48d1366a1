/*
 * Opens the bananas' details by tapping their card, found by its price, in the breakfast listing;
 * openBananaDetails is shared by all three tests. The other two tests then tap an action on the
 * details by its tag and wait for the matching bottom sheet to show its view, through shownSheet.
 * The regulars test leaves the backend's regulars list as it found it.
 */
package com.renmero.mobile.android.feature.productdetails

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.productdetails.ui.ProductDetailsActivity
import com.renmero.mobile.android.feature.regulars.addtoregulars.ui.AddToRegularsFragment
import com.renmero.mobile.android.feature.shoppinglists.ui.ShoppingListsProductBottomSheetFragment
import com.renmero.mobile.android.testing.BrowseListingTest
import com.renmero.mobile.android.testing.clickTag
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.RegularsEndpoints
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** A tap on a product card selects the product: its details open. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class ProductCardTapTest : BrowseListingTest() {

    /** Taps the bananas' card of the breakfast listing: their details open. */
    private fun openBananaDetails(): AppCompatActivity {
        // openBreakfast comes from BrowseListingTest; the price is awaited because the listing's
        // products load asynchronously.
        val listing = openBreakfast()
        waitForTexts(listing) { "£0.95" in it }

        // Clicking the price text lands on the bananas' card, which selects the product.
        clickText(listing.requireView(), "£0.95")

        val details = launch(waitForStartedActivity(ProductDetailsActivity::class.java)).get() as AppCompatActivity
        // Layout is repeated at a 2000-pixel height on each poll until the product's name is
        // drawn.
        waitUntil {
            layOut(details.window.decorView, 2000)
            "Bananas, bunch of 5" in texts(details.window.decorView)
        }
        return details
    }

    /**
     * Waits until a fragment of type T is attached and has created its view, then returns the
     * first fragment of that type.
     */
    private inline fun <reified T : Fragment> AppCompatActivity.shownSheet(): Fragment {
        waitUntil { supportFragmentManager.fragments.any { it is T && it.view != null } }
        return supportFragmentManager.fragments.first { it is T }
    }

    @Test
    fun `tapping a card of a category's listing opens that product's details`() {
        openBananaDetails()
    }

    @Test
    fun `the details' Add to list opens the add-to-lists sheet with the customer's lists`() {
        val details = openBananaDetails()
        clickTag(details.window.decorView, "product_details_list")
        val sheet = details.shownSheet<ShoppingListsProductBottomSheetFragment>()
        // The sheet's lists come from the backend, so the customer's "Weekly shop" list is awaited
        // rather than read at once.
        waitUntil { "Weekly shop" in texts(sheet.requireView()) }
    }

    @Test
    fun `the details' Add to regulars opens the add-to-regulars sheet, which puts the product on the regulars`() {
        val details = openBananaDetails()
        clickTag(details.window.decorView, "product_details_regular")
        val sheet = details.shownSheet<AddToRegularsFragment>()
        // "h" is the sheet's confirm button, a hidden name
        clickText(sheet.requireView(), "h")
        // The confirm click should add product 100104 to the backend's regulars.
        waitUntil { serverRegulars().any { it["productId"].asString == "100104" } }
        // The added entry is removed again so the backend's regulars stay as they were before the
        // test.
        RegularsEndpoints.regulars(backend.state()).remove(serverRegulars().indexOfFirst { it["productId"].asString == "100104" })
    }

    /**
     * The backend's regulars, each read as a JSON object so its productId can be compared.
     */
    private fun serverRegulars() = RegularsEndpoints.regulars(backend.state()).map { it.asJsonObject }
}
