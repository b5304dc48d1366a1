/*
 * Checks that a product card's top icons on the breakfast listing open the add-to-lists sheet, and
 * that ticking a list there adds the product on the server. The product is put in the basket first
 * and the app's basket refreshed, because the icons appear only for a product the app holds in its
 * basket. The test then waits for the listing and its icons, taps them, and finds the sheet among
 * the activity's fragments. Finally it ticks the Weekly shop box and polls the backend's list-1.
 */
package com.renmero.mobile.android.feature.shoppinglists

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.view.children
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.shoppinglists.ui.ShoppingListsProductBottomSheetFragment
import com.renmero.mobile.android.testing.BrowseListingTest
import com.renmero.mobile.android.testing.clickTopIcons
import com.renmero.mobile.android.testing.testTags
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.ShoppingListEndpoints
import fr.monoprix.ocommerce.R
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class AddToListsTest : BrowseListingTest() {

    @Test
    fun `a product card's top icons open its add-to-lists sheet, and ticking a list puts the product on it`() {
        // a product in the basket shows its card's top icons
        changeBasket(mapOf("100104" to 1))
        // the listing reads its quantities from the basket the app holds, which the app's start may have loaded before this change
        runBlocking { app.basketManager.refreshBasket() }
        // Waits until the app's own basket holds 100104, so the listing opened next reads the new
        // quantity instead of an older basket.
        waitUntil { app.basketManager.basketItems.any { it.retailerProductReference.id == "100104" } }
        val listing = openBreakfast()
        waitForTexts(listing) { "£0.95" in it }
        waitUntil { "product_card_top_icons" in testTags(laidOut(listing)) }
        clickTopIcons(laidOut(listing))

        val activity = listing.requireActivity()
        // The sheet is added to the activity's fragment manager before its view exists. Both are
        // awaited so requireView below does not throw.
        waitUntil { activity.supportFragmentManager.fragments.any { it is ShoppingListsProductBottomSheetFragment && it.view != null } }
        val sheet = activity.supportFragmentManager.fragments.first { it is ShoppingListsProductBottomSheetFragment }.requireView()
        waitUntil { "Weekly shop" in texts(sheet) }
        // Every child of the lists container is cast to CheckBox. A child of another type would
        // fail the cast before the match is found.
        sheet.requireViewById<ViewGroup>(R.id.lists).children.first { (it as CheckBox).text == "Weekly shop" }.performClick()
        waitUntil { "100104" in serverListProducts("list-1") }
    }

    /**
     * Reads product ids from the backend's stored lists. first throws NoSuchElementException when
     * no list has that listId.
     */
    private fun serverListProducts(listId: String): List<String> =
        ShoppingListEndpoints.lists(backend.state()).map { it.asJsonObject }.first { it["listId"].asString == listId }
            .getAsJsonArray("products").map { it.asJsonObject["productId"].asString }
}
