/*
 * Opens a leaf category's product listing through the BrowseListingTest helpers and checks what
 * the compose product cards show and do by reading the compose semantics tree. composeRoots
 * collects every compose root under a view, nodes flattens a semantics tree depth-first, and the
 * tests filter those nodes by text, test tag or content description; addButtonOf uses the same
 * walk to find and return a card's add action. Several tests first narrow the served tree to one
 * Breakfast category with chosen product ids, and basket changes are checked both in the backend's
 * basket state and in the toolbar's basket price.
 */
package com.renmero.mobile.android.feature.browse

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonParser
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.BrowseListingTest
import com.renmero.mobile.android.testing.tapFirstCardPromotion
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import com.renmero.stub.backend.endpoints.CatalogueBrowseEndpoints.CategoryTree
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** A leaf category of the browse tab opens its products, with the category's adverts, and adds to the basket. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class BrowseItemsTest : BrowseListingTest() {

    /**
     * serveAdvert from the base class runs before every test, so each listing has an advert to
     * find.
     */
    @Before
    fun serveBreakfastAdvert() = serveAdvert()

    @Test
    fun `a leaf category lists its products and its advert, and a card's add button puts the product in the basket`() {
        val listing = openBreakfast()
        // The toolbar's basket price belongs to the activity, outside the listing fragment's own
        // view.
        val price = listing.requireActivity().findViewById<TextView>(R.id.toolbar_basket_price)!!

        // advert returns null until the banner is in the tree and visible, so the wait covers both
        // the products and the advert.
        waitForTexts(listing) { it.containsAll(breakfast) && advert(listing) != null }
        assertTrue(screenTexts(listing).toString(), "£1.45" !in screenTexts(listing))

        // A product missing from the backend basket counts as zero, so the later check holds
        // whatever quantity was already there.
        val before = BasketState.of(backend.state()).items()["100104"] ?: 0
        addButtonOf(listing.requireView(), "£0.95").invoke()
        // Polls the backend up to 100 times, 100 ms apart, giving the add about ten seconds; any
        // stops at the first match.
        val added = (1..100).any {
            Thread.sleep(100)
            BasketState.of(backend.state()).items()["100104"] == before + 1
        }
        assertTrue(BasketState.of(backend.state()).items().toString(), added)
        // the toolbar follows each change: the stand-in's basket (£10.39 with its delivery) and the bananas, then the bread
        waitUntil { price.text.toString() == "£11.34" }
        addButtonOf(listing.requireView(), "£1.35").invoke()
        // The bread adds £1.35: £11.34 plus £1.35 gives £12.69.
        waitUntil { price.text.toString() == "£12.69" }
    }

    @Test
    fun `a reviewed product's card shows its rating`() {
        val listing = openBreakfast()
        waitForTexts(listing) { it.containsAll(breakfast) }
        // the eggs' one review gives them four stars; the bread and bananas have none
        val rated = composeRoots(laidOut(listing)).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }.filter { "out of 5" in it }
        // Only descriptions containing "out of 5" are kept, so exactly one rated card must remain;
        // a rating on the bread or bananas would add an entry and break the equality.
        assertEquals(listOf("Rated 4.0 out of 5 from 1 ratings"), rated)
    }

    @Test
    fun `a card shows its product's featured badge, legal and guaranteed-life badges and lifestyle marks`() {
        // Narrows the served tree to one Breakfast root holding three products, each bringing a
        // different kind of badge.
        CategoryTree.of(backend.state()).set(
            JsonParser.parseString("""[{"tagId": "breakfast", "name": "Breakfast", "parent": null, "imagePath": null,
                 "products": ["100103", "100104", "100112"]}]""").asJsonArray
        )
        val listing = openBreakfast()
        waitForTexts(listing) { it.containsAll(listOf("£1.35", "£0.95", "£29.00")) }
        // the parasol is featured; the bread keeps five days and shows its nutrition grade; the bananas are organic and
        // vegan, as many of their marks as the card's badge row has room for (here one)
        assertTrue(screenTexts(listing).toString(), screenTexts(listing).containsAll(listOf("Featured", "5 days")))
        // Image badges carry no text, so they are checked by content description across every
        // compose root.
        val described = composeRoots(laidOut(listing)).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        assertTrue(described.toString(), described.containsAll(listOf("nutri-score-a", "Organic")))
    }

    @Test
    fun `a brand's category shows its shop-in-shop sections above its products`() {
        // The flag is set on the server before launch, and awaitFlagsOn below waits until the app
        // has taken it up.
        FeatureFlags.of(backend.state()).set("shop_in_shop_category_page", true)
        CategoryTree.of(backend.state()).set(
            JsonParser.parseString("""[{"tagId": "breakfast", "name": "Breakfast", "parent": null, "imagePath": null,
                 "products": ["100104"], "shopInShop": "dairy-farm"}]""").asJsonArray
        )
        // The app is launched without opening the listing, so the flag can be awaited first.
        val main = launchApp()
        awaitFlagsOn(FeatureFlag.SHOP_IN_SHOP_CATEGORY_PAGE)
        val listing = openBreakfast(main.get() as MainActivity)
        // the dairy farm's rich text keeps its paragraph's line break
        waitForTexts(listing) { shown -> "£0.95" in shown && "Fresh from the farm every morning" in shown.map(String::trim) }
        // Turns the flag off again, so later tests on the same backend run without shop-in-shop
        // sections.
        FeatureFlags.of(backend.state()).set("shop_in_shop_category_page", false)
    }

    @Test
    fun `a card's promotion line opens the promotion's page`() {
        // Serves only product 100105, whose card carries a promotion line to tap.
        CategoryTree.of(backend.state()).set(
            JsonParser.parseString("""[{"tagId": "breakfast", "name": "Breakfast", "parent": null, "imagePath": null,
                 "products": ["100105"]}]""").asJsonArray
        )
        val main = launchApp()
        val listing = openBreakfast(main.get() as MainActivity)
        waitForTexts(listing) { "£3.50" in it }

        // The tap starts MainActivity with a new intent; newIntent hands that intent to the
        // running activity, which then shows the promotion page.
        tapFirstCardPromotion(listing.requireView())
        main.newIntent(waitForStartedActivity(MainActivity::class.java))
        idle()
        val page = (main.get() as MainActivity).currentFragment()
        // Compared by class name, as the promotion fragment's class is not imported here.
        assertEquals("com.renmero.mobile.android.feature.promotion.ui.PromotionFragment", page.javaClass.name)
        waitForTexts(page) { "Cheese board bundle" in it }
    }

    /** The add (+) action of the product card that shows [price] (a card already in the basket shows − and +). */
    private fun addButtonOf(view: View, price: String): () -> Unit {
        // Finds the compose root whose text includes the price; first throws
        // NoSuchElementException if no root shows it.
        val root = composeRoots(view).first { root ->
            nodes(root.semanticsOwner.unmergedRootSemanticsNode).any { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == price }
            }
        }
        // The counter is looked up only inside that root, so it belongs to the card that showed
        // the price.
        val counter = nodes(root.semanticsOwner.unmergedRootSemanticsNode)
            .first { it.config.getOrNull(SemanticsProperties.TestTag) == "product_card_counter" }
        // The add action is matched by the app's own localised string, so the lookup follows the
        // resources rather than a hard-coded label.
        val add = app.getString(com.renmero.mobile.android.core.ui.R.string.counter_add_to_basket)
        // Searched only within the counter, so a card already in the basket yields its + node and
        // passes over its − node.
        val action = nodes(counter).first { add in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .config[SemanticsActions.OnClick]
        // Returned without being invoked, so the caller chooses when the add is sent; the !! fails
        // if the click property has no action.
        return { action.action!!.invoke() }
    }

    /** The advert's banner, found by its alt text: a responsive banner shows its text only on expanded and wider windows. */
    private fun advert(listing: Fragment): View? = described(listing.requireView(), "Breakfast week")

    /**
     * Depth-first search for a visible view with exactly this description; an invisible parent
     * cuts off its whole subtree.
     */
    private fun described(view: View, description: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view.contentDescription?.toString() == description -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { described(view.getChildAt(it), description) }
        else -> null
    }

    /**
     * A compose host view is a ViewRootForTest; the search stops there because its contents are
     * reached through its semantics owner.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Parent first, then each child's subtree in order; callers pass the unmerged root, so each
     * node's own properties are seen.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
}
