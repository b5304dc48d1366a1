/*
 * Exercises the promotion page reached from the home feed's first card: adding all its products,
 * sorting and filtering. Tests read the nav host's top destination through currentFragment, and
 * every wait lays out the whole window before reading texts, with the shown texts attached to any
 * timeout. The add-all test marks one product unavailable and snapshots the basket first, so it
 * compares increments: in-stock items rise by one, the unavailable one is unchanged and is listed
 * on the missing items screen. openPromotionPage and tickFilterAndApply are shared by the sort and
 * filter tests.
 */
package com.renmero.mobile.android.feature.promotion

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.filters.ui.sort.FopSortingBottomSheetFragment
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.missingitems.ui.MissingItemsFragment
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.tapFirstCardPromotion
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import com.renmero.stub.backend.endpoints.ProductAvailability
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h3000dp")
class PromotionPageTest : AppTest() {

    /**
     * The nav host's primaryNavigationFragment is the destination on top; the !! fails the test
     * when none is set.
     */
    private fun MainActivity.currentFragment(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The texts of [fragment]'s screen, laid out first: its list binds its rows after a background diff. */
    private fun screenTexts(fragment: Fragment): List<String> {
        // The whole activity window is laid out, not just the fragment's view, before its texts
        // are read.
        layOut(fragment.requireActivity().window.decorView, 5000)
        return texts(fragment.requireView())
    }

    /**
     * On timeout the texts are read again and attached to a new AssertionError, so the failure
     * shows what was on screen at that moment.
     */
    private fun waitForTexts(fragment: Fragment, condition: (List<String>) -> Boolean) = try {
        waitUntil { condition(screenTexts(fragment)) }
    } catch (e: AssertionError) {
        throw AssertionError("Shown: ${screenTexts(fragment)}", e)
    }

    @Test
    fun `the home feed's promotion opens its page, and adding all puts what is in stock in the basket and the rest to missing items`() {
        // Signed in, product 100108 unavailable, and a basket snapshot taken before launch, so the
        // later checks measure changes rather than absolute counts.
        app.preferences.setLoggedIn(true)
        ProductAvailability.of(backend.state()).setAvailable("100108", false)
        val basketBefore = BasketState.of(backend.state()).items()
        val activity = launchApp().get() as MainActivity
        val screen = activity.window.decorView
        // The feed is ready once its section title and the bundle's £3.50 price are both shown.
        waitForTexts(activity.currentFragment()) { "Featured products" in it && "£3.50" in it }

        tapFirstCardPromotion(screen)
        idle()
        val page = activity.currentFragment()
        // Checked by class name string against the constant below.
        assertEquals(PromotionFragmentName, page.javaClass.name)
        // the bundle's cheddar, bread and (out of stock) chocolate, by their prices: a compose card hides its title
        waitForTexts(page) { listOf("Cheese board bundle", "£3.50", "£1.35", "£1.90").all(it::contains) }

        clickText(page.requireView(), "Add all to basket")
        // Add all with an unavailable product ends on the missing items screen; the wait ends when
        // it becomes the top destination.
        waitUntil { activity.currentFragment() is MissingItemsFragment }

        val items = BasketState.of(backend.state()).items()
        // Each in-stock product rises by exactly one: if the basket held 2 of 100105 before, it
        // must now hold 3; a missing entry counts as 0.
        assertEquals(basketBefore.getOrDefault("100105", 0) + 1, items.getOrDefault("100105", 0))
        assertEquals(basketBefore.getOrDefault("100103", 0) + 1, items.getOrDefault("100103", 0))
        // The unavailable product is compared raw, so a product absent before must stay absent,
        // and equal counts must stay equal.
        assertEquals(basketBefore["100108"], items["100108"])
        // the missing items screen lists the chocolate with lib.orderchanges' row; "f" is the out-of-stock reason's
        // hidden name
        val missing = activity.currentFragment()
        waitForTexts(missing) { "Dark chocolate 100 g" in it }
        // Reads every row of the recycler view, not only the ones the screen texts showed.
        val rows = textsOfAllRows(missing.requireView().requireViewById(R.id.missingItemsRecyclerView))
        // Exact matches: the heading, the product name and the reason text "f" must each be a
        // whole row text.
        assertTrue(rows.toString(), rows.containsAll(listOf("Some products could not be added to your basket", "Dark chocolate 100 g", "f")))
    }

    @Test
    fun `the promotion page's Sort sorts its products by the option picked`() {
        val page = openPromotionPage()
        clickText(page.requireView(), "Sort")
        // The sorting sheet must exist among the page's child fragments and have a view before its
        // option can be clicked.
        waitUntil { page.childFragmentManager.fragments.any { it is FopSortingBottomSheetFragment && it.view != null } }
        clickText(page.childFragmentManager.fragments.first { it is FopSortingBottomSheetFragment }.requireView(), "Price: low to high")
        // each card reads its price twice (its price and its accessibility text)
        waitForTexts(page) { shown -> shown.filter { it in prices }.distinct() == listOf("£1.35", "£1.90", "£3.50") }
    }

    @Test
    fun `the promotion page's Filter narrows its products to the filter ticked, and unticking it shows them all again`() {
        val page = openPromotionPage()
        waitForTexts(page) { "Filter" in it }

        // the stand-in offers the catalogue's filter for the bundle: Offers, on promotion (the cheddar)
        tickFilterAndApply(page, "On promotion")
        // After the filter only £3.50 remains, while the other two prices are gone.
        waitForTexts(page) { "£3.50" in it && "£1.35" !in it && "£1.90" !in it }
        // Ticking the same option again unticks it, so all three prices must come back.
        tickFilterAndApply(page, "On promotion")
        waitForTexts(page) { prices.all(it::contains) }
    }

    /** Opens the promotion of home's first feed card and waits for its three products. */
    private fun openPromotionPage(): Fragment {
        val activity = launchApp().get() as MainActivity
        // Waits for the home feed before tapping its first card.
        waitForTexts(activity.currentFragment()) { "Featured products" in it && "£3.50" in it }
        tapFirstCardPromotion(activity.window.decorView)
        idle()
        val page = activity.currentFragment()
        // The page is returned only after all three product prices are shown.
        waitForTexts(page) { prices.all(it::contains) }
        return page
    }

    private fun tickFilterAndApply(page: Fragment, filter: String) {
        clickText(page.requireView(), "Filter")
        idle()
        // The cast fails the test if no fragment has that tag after the click.
        val sheet = page.childFragmentManager.findFragmentByTag("FopFilteringBottomSheetFragment") as DialogFragment
        // The sheet's options are clickable only once its "Offers" section is shown.
        waitUntil { sheet.view?.let { "Offers" in texts(it) } == true }
        clickText(sheet.requireView(), filter)
        idle()
        // The tick takes effect only when Apply is pressed, with idle between each step.
        clickText(sheet.requireView(), "Apply")
        idle()
    }

    private companion object {
        /**
         * The bundle's three product prices, which both the page-ready wait and the filter reset
         * check.
         */
        val prices = listOf("£3.50", "£1.35", "£1.90")
        const val PromotionFragmentName = "com.renmero.mobile.android.feature.promotion.ui.PromotionFragment"
    }
}
