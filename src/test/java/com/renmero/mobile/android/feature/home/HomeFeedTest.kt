/*
 * Launches the app on the home feed and checks what the feed shows to signed-out and signed-in
 * customers, and where its cards, buttons, banners and badge lead. openHome launches MainActivity,
 * keeps it in main, waits until the texts under the activity window satisfy a condition, and
 * returns those texts. On timeout it rethrows with the texts that were shown. Tests that change
 * the backend basket record the opposite changes in basketUndo, and restoreBasket applies them
 * after each test.
 */
package com.renmero.mobile.android.feature.home

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.ui.epoxy.PharmacyBadgeEpoxyView
import com.renmero.mobile.android.feature.browse.ui.items.BrowseItemsFragment
import com.renmero.mobile.android.feature.favorites.ui.FavoritesContainerFragment
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.orderdetails.ui.OrderDetailsFragment
import com.renmero.mobile.android.feature.quickadd.ui.QuickAddBottomSheetFragment
import com.renmero.mobile.android.feature.shoppinglists.ui.ShoppingListsProductBottomSheetFragment
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.clickTopIcons
import com.renmero.mobile.android.testing.composeRoots
import com.renmero.mobile.android.testing.consentToAnalytics
import com.renmero.mobile.android.testing.field
import com.renmero.mobile.android.testing.nodes
import com.renmero.mobile.android.testing.testTags
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.AdvertsEndpoints.Adverts
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import com.renmero.stub.backend.endpoints.HomeFeedEndpoints.NextSlotDelay
import fr.monoprix.ocommerce.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h3000dp")
class HomeFeedTest : AppTest() {

    /** The basket changes that put the stand-in's basket back as it was. */
    private var basketUndo: Map<String, Int>? = null

    /**
     * Set by openHome or directly by a test. root and the navigation helpers read it, so they work
     * only after a launch.
     */
    private lateinit var main: MainActivity

    /**
     * The activity window's decor view does not include dialog windows, which is why the quick add
     * test reads the sheet's own dialog window.
     */
    private val root: View get() = main.window.decorView

    private fun openHome(until: (List<String>) -> Boolean): List<String> {
        main = launchApp().get() as MainActivity
        try {
            // The AssertionError is wrapped so a timeout reports the texts on screen at that
            // moment.
            waitUntil { until(texts(root)) }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(root)}", e)
        }
        return texts(root)
    }

    private fun signInWithEmptyBasket() {
        // Every basket quantity is removed by applying its negative, and the original quantities
        // are kept as the undo. For example, {100101: 2} applies {100101: -2}, and restoreBasket
        // later applies {100101: 2}.
        basketUndo = BasketState.of(backend.state()).items().also { items -> changeBasket(items.mapValues { -it.value }) }
        app.preferences.setLoggedIn(true)
    }

    private fun navigationHost(): NavHostFragment = main.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment

    /**
     * The nav host's primary navigation fragment is its current destination, which is null before
     * any destination is shown.
     */
    private fun currentFragment(): Fragment? = navigationHost().childFragmentManager.primaryNavigationFragment

    private inline fun <reified T : Fragment> shownSheet(): T {
        // Sheets are added to the nav host's child fragment manager. Waiting for a view means the
        // sheet's content exists before it is returned.
        waitUntil { navigationHost().childFragmentManager.fragments.any { it is T && it.view != null } }
        return navigationHost().childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    /**
     * Walks the view hierarchy depth-first and lazily, so a first match stops the walk.
     */
    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.children?.flatMap { views(it) } ?: emptySequence())

    @After
    fun restoreBasket() {
        // basketUndo stays null when a test left the basket alone.
        basketUndo?.let { changes -> changeBasket(changes) }
    }

    @Test
    fun `the app starts on the home feed with the componentised area, the featured products and the legal footer`() {
        app.preferences.setLoggedIn(false)

        // the legal footer loads on its own and may come last
        val shown = openHome { "Featured products" in it && "Your first shop, delivered free" in it && it.any { text -> text.startsWith("Prices and offers apply") } }

        assertTrue(shown.toString(), "Sign in" in shown)
        assertTrue(shown.toString(), "£1.90" in shown)
        assertTrue(backend.state().requests().any { it.path.endsWith("v1/products/featured") })
    }

    @Test
    fun `a signed-in customer gets the upcoming order and the next slot instead of signing in`() {
        signInWithEmptyBasket()
        // The next slot answers last: what the feed loaded meanwhile stays.
        NextSlotDelay.of(backend.state()).setMillis(2_000)

        val shown = openHome { "Upcoming order" in it && "Next available slot" in it && "Featured products" in it && "Sign in" !in it }

        assertFalse(shown.toString(), "Your first shop, delivered free" in shown)
    }

    @Test
    fun `the upcoming order's card opens the order's details`() {
        signInWithEmptyBasket()
        openHome { "Upcoming order" in it }

        clickText(root, "Upcoming order")
        waitUntil { currentFragment() is OrderDetailsFragment }
    }

    @Test
    fun `a featured product's quick add opens the quick add sheet on the upcoming order`() {
        app.preferences.setLoggedIn(true)
        val quickAdd = app.getString(R.string.quick_add_button_content_description)
        // This is a lambda, so the semantics tree is read afresh on each call, including once the
        // featured products have loaded.
        val described = { composeRoots(root).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { quickAdd in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
        openHome { "Featured products" in it && described().isNotEmpty() }

        // Invokes the click action of the first quick add node found.
        described().first().config[SemanticsActions.OnClick].action!!.invoke()
        val sheet = shownSheet<QuickAddBottomSheetFragment>()
        // The sheet is a dialog with its own window, so its texts are read from that window and
        // not from root.
        waitUntil { "Add to an upcoming order" in texts(sheet.requireDialog().window!!.decorView) }
    }

    @Test
    fun `a featured product's top icons open its add-to-lists sheet`() {
        app.preferences.setLoggedIn(true)
        // a product in the basket shows its card's top icons
        changeBasket(mapOf("100108" to 1))
        // Undoes exactly the one unit added above.
        basketUndo = mapOf("100108" to -1)
        openHome { "Featured products" in it && "product_card_top_icons" in testTags(root) }

        clickTopIcons(root)
        val sheet = shownSheet<ShoppingListsProductBottomSheetFragment>()
        waitUntil { "Weekly shop" in texts(sheet.requireView()) }
    }

    @Test
    fun `home lists the root categories, and one without sub-categories opens its products`() {
        app.preferences.setLoggedIn(false)
        openHome { "Fresh food" in it && "Drinks" in it && "Household" in it }

        clickText(root, "Drinks")
        waitUntil { currentFragment() is BrowseItemsFragment }
        waitUntil { layOut(root, 5000); "£3.00" in texts(root) && "£1.75" in texts(root) }
    }

    @Test
    fun `a signed-in customer's shopping lists card opens My products on the lists`() {
        app.preferences.setLoggedIn(true)
        openHome { "Shopping lists" in it }

        clickText(root, "Shopping lists")
        waitUntil { currentFragment() is FavoritesContainerFragment }
        waitUntil { layOut(root, 5000); "Weekly shop" in texts(root) }
    }

    @Test
    fun `the legal footer's pharmacy badge opens the pharmacy register`() {
        app.preferences.setLoggedIn(false)
        openHome { shown -> shown.any { it.startsWith("Prices and offers apply") } && views(root).any { it is PharmacyBadgeEpoxyView } }

        // performClick runs the badge's click listener without a touch event.
        views(root).first { it is PharmacyBadgeEpoxyView }.performClick()
        val link = app.getString(R.string.pharmacy_badge_link)
        // generateSequence drains the started activities until none is left, and any of them
        // carrying the pharmacy link passes the check.
        waitUntil { generateSequence { shadowOf(app).nextStartedActivity }.any { it.dataString == link } }
    }

    @Test
    fun `home, paused and resumed, still observes the consent state once`() {
        app.preferences.setLoggedIn(false)
        val screen = launchApp()
        main = screen.get() as MainActivity
        waitUntil { "Featured products" in texts(root) }
        // what observes the app's consent state: the consent banner and home's one observer
        val observers = { app.userConsent.consentState().field<Iterable<*>>("mObservers").count() }
        val observed = observers()

        // Three pause and resume cycles must leave the count unchanged, so resuming home does not
        // add another observer.
        repeat(3) { screen.pause().resume(); idle() }

        assertEquals(observed, observers())
    }

    @Test
    fun `the home banner, tapped, opens its link`() {
        app.preferences.setLoggedIn(false)
        // Loads the adverts data file into the backend before home starts.
        Adverts.of(backend.state()).set(backend.state().data("adverts").asJsonArray)
        openHome { "Featured products" in it }
        // home loads its banners once consent is settled: it is answered, and home shows again
        app.consentToAnalytics()
        // the stand-in's homepage banner (data/adverts.json hp-hero-1), drawn alone as a clickable banner
        openHome { "Featured products" in it }
        waitUntil { "hero-banner_hp-hero-1" in testTags(root) }

        val banner = composeRoots(root).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { it.config.getOrNull(SemanticsProperties.TestTag) == "hero-banner_hp-hero-1" }
        // Fires the first click action found in the banner's subtree.
        nodes(banner).firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()

        waitUntil {
            // The banner's link must leave as an ACTION_VIEW intent carrying exactly that URI.
            generateSequence { shadowOf(app).nextStartedActivity }
                .any { it.action == Intent.ACTION_VIEW && it.dataString == "renmero://search?query=fruit" }
        }
    }
}
