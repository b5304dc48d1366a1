/*
 * Exercises the Compose version of the Favourites tab of My products. Each test opens the tab
 * through openMyProductsTab and waits until the favourites' prices appear in the screen texts. It
 * then acts on the screen by clicking text, tags or semantics actions, and checks the effect on
 * the backend's basket, on the sheet shown or on the activity started. The two private helpers
 * walk the Compose semantics tree: nodes flattens a node and all of its descendants depth-first,
 * and texts reads a single node's own Text values.
 */
package com.renmero.mobile.android.feature.favorites

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.favorites.ui.compose.FavoritesComposeFragment
import com.renmero.mobile.android.feature.filters.ui.sort.FopSortingBottomSheetFragment
import com.renmero.mobile.android.feature.productdetails.ui.ProductDetailsActivity
import com.renmero.mobile.android.feature.shoppinglists.ui.ShoppingListsProductBottomSheetFragment
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher
import com.renmero.mobile.android.testing.MyProductsTest
import com.renmero.mobile.android.testing.clickTag
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.clickTopIcons
import com.renmero.mobile.android.testing.composeRoots
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import com.renmero.stub.backend.endpoints.ProductAvailability
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class FavoritesTest : MyProductsTest() {

    @Test
    fun `the Favourites tab of My products shows the customer's favourite products`() {
        val favourites = shown<FavoritesComposeFragment>(openMyProductsTab("Favourites"))
        // a product card keeps its title out of the accessibility tree: its price stands for it
        waitUntil { screenTexts(favourites).containsAll(listOf("£0.95", "£1.90", "£3.50")) }
        // £1.45 shows up later as one of the cheddar's alternatives, so its absence here shows the
        // list holds only the favourites until alternatives are asked for.
        assertFalse("£1.45" in screenTexts(favourites))
    }

    @Test
    fun `a favourite's add button puts it in the basket, and a tap on its card opens its details`() {
        val favourites = shown<FavoritesComposeFragment>(openMyProductsTab("Favourites"))
        waitUntil { "£0.95" in screenTexts(favourites) }

        // The quantity is read first so the check holds whatever amount of product 100104 the
        // basket already has. A missing entry counts as 0.
        val before = BasketState.of(backend.state()).items()["100104"] ?: 0
        // Every Compose root's unmerged tree is searched, so the card's inner texts and
        // descriptions stay separate nodes that can be matched. The card chosen is the first node
        // tagged product_card with £0.95 somewhere in its subtree.
        val card = composeRoots(favourites.requireView()).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { node -> node.config.getOrNull(SemanticsProperties.TestTag) == "product_card" && nodes(node).any { "£0.95" in texts(it) } }
        val add = app.getString(com.renmero.mobile.android.core.ui.R.string.counter_add_to_basket)
        // The add button is found by a content description that contains the counter_add_to_basket
        // string. Its OnClick semantics action is invoked directly instead of a simulated touch.
        nodes(card).first { add in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The test waits for exactly one more unit, so a basket that held 2 of 100104 must reach
        // 3.
        waitUntil { BasketState.of(backend.state()).items()["100104"] == before + 1 }

        // A tap on the price text lands inside the card. The retailer reference extra of the
        // started activity then ties the £0.95 card to product 100104.
        clickText(favourites.requireView(), "£0.95")
        val details = waitForStartedActivity(ProductDetailsActivity::class.java)
        assertEquals("100104", details.extras!!.get(ProductDetailActivityLauncher.EXTRA_RETAILER_PRODUCT_REFERENCE).toString())
    }

    @Test
    fun `a favourite's top icons open its add-to-lists sheet`() {
        val favourites = shown<FavoritesComposeFragment>(openMyProductsTab("Favourites"))
        waitUntil { "£0.95" in screenTexts(favourites) }

        clickTopIcons(favourites.requireView())
        val sheet = shown<ShoppingListsProductBottomSheetFragment>(favourites)
        waitUntil { "Weekly shop" in screenTexts(sheet) }
    }

    @Test
    fun `an unavailable favourite's See alternatives shows the alternatives of its category, and Hide alternatives hides them`() {
        // Product 100105 is marked unavailable before the tab opens, so that favourite loads with
        // See alternatives.
        ProductAvailability.of(backend.state()).setAvailable("100105", false)
        val favourites = shown<FavoritesComposeFragment>(openMyProductsTab("Favourites"))
        waitUntil { "See alternatives" in screenTexts(favourites) }

        clickText(favourites.requireView(), "See alternatives")
        // the cheddar's dairy neighbours: milk and eggs
        waitUntil { screenTexts(favourites).containsAll(listOf("Alternatives", "£1.45", "£2.75")) }

        clickText(favourites.requireView(), "Hide alternatives")
        waitUntil { screenTexts(favourites).let { "See alternatives" in it && "Alternatives" !in it } }
        // Availability is restored for later tests, but only when every wait above has passed.
        ProductAvailability.of(backend.state()).setAvailable("100105", true)
    }

    @Test
    fun `the favourites' Sort button opens the sort sheet with the list's sort options`() {
        val favourites = shown<FavoritesComposeFragment>(openMyProductsTab("Favourites"))
        waitUntil { "£0.95" in screenTexts(favourites) }

        // SortButton is matched as a test tag, not as visible text.
        clickTag(favourites.requireView(), "SortButton")
        val sheet = shown<FopSortingBottomSheetFragment>(favourites)
        waitUntil { screenTexts(sheet).containsAll(listOf("Relevance", "Price: low to high", "Price: high to low")) }
    }

    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
}
