/*
 * With the checkout walk flags on, the test puts six cheddars in the basket, opens the basket
 * signed in and taps Checkout, which opens the walk instead of the summary. The walk's pages are
 * found as Epoxy lists by a title text inside them, and each page is left by scrolling to its last
 * row and clicking its Continue button. The flags are set before launch but awaited after it,
 * since the app reads them only once it has started. The price checks show that each page offers
 * its product and leaves out the basket's: £3.50 is one cheddar (7 for £24.50) and £1.45 one milk
 * (2 for £2.90).
 */
package com.renmero.mobile.android.feature.cow

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.airbnb.epoxy.EpoxyRecyclerView
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.feature.basket.ui.split.BasketSplitFragmentArgs
import com.renmero.mobile.android.feature.checkout.ui.summary.CheckoutSummaryActivity
import com.renmero.mobile.android.feature.cow.ui.CheckoutWalkActivity
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * With the walk on (the stand-in's checkout_walk flag, its continue button in the pages' lists), the basket's
 * Checkout opens the walk's pages, offers (eggs at £2.75) then forgotten items (bread at £1.35), each without what
 * the basket holds (cheddar, milk), and the last
 * page's Continue opens the checkout summary.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class CheckoutWalkTest : AppTest() {

    @Test
    fun `checkout from the basket walks through the offers and forgotten items, then opens the summary`() {
        FeatureFlags.of(backend.state()).set("checkout_walk", true)
        FeatureFlags.of(backend.state()).set("unpinned_button_checkout_walk", true)
        // Six more cheddars put the basket over its minimum, so its Checkout button is enabled.
        changeBasket(mapOf("100105" to 6))
        app.preferences.setLoggedIn(true)
        val main = launchApp()
        val home = main.get()
        awaitFlagsOn(FeatureFlag.CHECKOUT_WALK, FeatureFlag.UNPINNED_BUTTON_CHECKOUT_WALK)
        MainActivity.launchNavigateIntent(home, R.id.nav_graph_basket, BasketSplitFragmentArgs().toBundle())
        main.newIntent(waitForStartedActivity(MainActivity::class.java))
        waitUntil { "Checkout" in texts(home.window.decorView) }
        clickText(home.window.decorView, "Checkout")

        val walk = launch(waitForStartedActivity(CheckoutWalkActivity::class.java)).get()
        val offers = page(walk.window.decorView, "Offers you may like")
        assertFalse("£3.50" in textsOfAllRows(offers))
        try {
            // The title changes with the page, so it confirms that the offers page is the one
            // shown.
            waitUntil { "£2.75" in textsOfAllRows(offers) && walk.title == "Offers" }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${textsOfAllRows(offers)}; title ${walk.title}", e)
        }
        continueFrom(offers)

        // Waits for the title first, so the list found next belongs to the forgotten items page.
        waitUntil { walk.title == "Forgotten items" }
        val forgotten = page(walk.window.decorView, "Did you forget anything?")
        waitUntil { "£1.35" in textsOfAllRows(forgotten) }
        assertFalse("£1.45" in textsOfAllRows(forgotten))
        continueFrom(forgotten)
        waitForStartedActivity(CheckoutSummaryActivity::class.java)
    }

    /** The list of the walk's page titled [title]. */
    private fun page(root: View, title: String): RecyclerView {
        lateinit var found: RecyclerView
        // The wait's lambda stores the list it finds in found, so found is set whenever the wait
        // returns.
        waitUntil { lists(root).firstOrNull { title in texts(it) }?.also { found = it } != null }
        return found
    }

    private fun continueFrom(page: RecyclerView) {
        // RecyclerView only creates views for rows near the screen, so the list is scrolled to its
        // last row, where the Continue button sits, and idled so that row gets bound before it is
        // searched.
        page.scrollToPosition(page.adapter!!.itemCount - 1)
        idle()
        views(page).filterIsInstance<Button>().first { it.text == "Continue" }.performClick()
    }

    /**
     * Only Epoxy lists count, so other RecyclerViews under the root are left out.
     */
    private fun lists(view: View): List<RecyclerView> = views(view).filterIsInstance<EpoxyRecyclerView>()

    /**
     * Returns the view itself and then all its descendants, depth first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
