/*
 * Opens the browse tab of the main activity, taps its Coupons category and checks the promotions
 * container this leads to. One test reads the coupon count, the onboarding card and a coupon
 * card's merged description, then closes the card and checks the stored dismissal; the other opens
 * the onboarding sheet from Learn more and then follows a coupon to its promotion page. Before
 * each test the backend's category tree is replaced from its bundled catalogue data. openCoupons
 * returns the activity together with the current navigation destination, and later steps call
 * currentFragment again after each navigation.
 */
package com.renmero.mobile.android.feature.promotion

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmero.mobile.android.feature.browse.ui.promotionscontainer.BrowsePromotionsContainerFragment
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.promotion.ui.PromotionFragment
import com.renmero.mobile.android.feature.promotion.ui.onboarding.OnboardingBottomSheetFragment
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickTag
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.composeRoots
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.CatalogueBrowseEndpoints.CategoryTree
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The browse tab's Coupons category opens the promotions container on its Coupons tab: the coupons list. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h2000dp")
class CouponsTest : AppTest() {

    @Before
    fun serverCatalogue() {
        // Runs before every test, so each launch reads the categories array of the
        // "catalogue-categories" data as the category tree.
        CategoryTree.of(backend.state())
            .set(backend.state().data("catalogue-categories").asJsonObject.getAsJsonArray("categories"))
    }

    /**
     * The nav host's primaryNavigationFragment is the destination on top; the !! fails the test if
     * there is none.
     */
    private fun MainActivity.currentFragment(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun openCoupons(): Pair<MainActivity, Fragment> {
        val activity = launchApp().get() as MainActivity
        // Selecting the bottom navigation item switches tabs; idle lets that navigation finish
        // before the destination is read.
        activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId = R.id.browse_container
        idle()
        val browse = activity.currentFragment()
        // Categories load asynchronously, so the wait is needed before "Coupons" can be clicked.
        waitUntil { texts(browse.requireView()).contains("Coupons") }
        clickText(browse.requireView(), "Coupons")
        idle()
        // also asserts the new destination's type while still returning it in the pair.
        return activity to activity.currentFragment().also { assertTrue(it is BrowsePromotionsContainerFragment) }
    }

    /** The content descriptions of the Compose nodes under [view] (a coupon card reads as one). */
    private fun descriptions(view: View): List<String> =
        composeRoots(view).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /**
     * Same depth-first flattening as elsewhere: each parent precedes its children.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    @Test
    fun `the Coupons tab lists the stand-in's coupons under the onboarding card, which stays closed once dismissed`() {
        val (_, container) = openCoupons()
        val screen = container.requireView()
        // containsAll on texts is exact matching of whole strings, so the count must read exactly
        // "2 coupons".
        waitUntil { texts(screen).containsAll(listOf("2 coupons", "How coupons work", "Learn more")) }
        // The message is the descriptions list, so a failure shows what was read; here in tests
        // substrings of one description, so the card's name and its product list must share a
        // single merged description.
        assertTrue(
            descriptions(screen).toString(),
            descriptions(screen).any { "Cheese board bundle" in it && "Mature cheddar 400 g, Wholemeal bread 800 g" in it },
        )

        // the card's close button, its label "a" (a hidden name)
        val close = composeRoots(screen).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { "a" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        // Climbs from the labelled node to the nearest ancestor with OnClick; firstNotNullOf
        // throws if there is none.
        generateSequence(close) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
        // Closing removes the card's title while Learn more stays, and the dismissal must be
        // stored in preferences for the card to stay closed.
        waitUntil { "How coupons work" !in texts(screen) }
        assertTrue(texts(screen).toString(), "Learn more" in texts(screen))
        assertTrue(app.preferences.isCouponsOnboardingDismissed)
    }

    @Test
    fun `a coupon opens its promotion's page, and learn more the onboarding sheet`() {
        val (activity, container) = openCoupons()
        waitUntil { texts(container.requireView()).contains("Learn more") }

        clickText(container.requireView(), "Learn more")
        idle()
        // The sheet is a sibling of the container in its parent's fragment manager; single fails
        // unless exactly one is present.
        val sheet = container.parentFragmentManager.fragments.filterIsInstance<OnboardingBottomSheetFragment>().single()
        waitUntil { texts(sheet.requireView()).containsAll(listOf("How coupons work", "Step 1", "Pick a coupon.")) }
        // The sheet is dismissed and idled away before the coupon tap.
        sheet.dismiss()
        idle()

        // Tag of the first coupon item, key 0.
        clickTag(container.requireView(), "Coupon-item-key-0")
        idle()
        val page = activity.currentFragment()
        // The class name is the failure message, so an unexpected destination is named.
        assertTrue(page.javaClass.name, page is PromotionFragment)
        waitUntil { texts(page.requireView()).contains("Cheese board bundle") }
    }
}
