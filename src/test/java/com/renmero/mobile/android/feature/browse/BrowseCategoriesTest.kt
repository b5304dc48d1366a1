/*
 * Drives the main activity's browse tab against a backend whose category tree and menu campaigns
 * are loaded from its data before each test. Each test launches the app, selects the browse tab on
 * the bottom navigation, waits for expected texts, clicks a text and then reads the nav host's
 * primary fragment to see which screen it moved to. The helpers openBrowseTab and
 * openPromotionsContainer both end in currentFragment, so a test must idle or wait after each
 * click before asking for the current screen. One test skips the UI and launches a categories
 * screen directly for a category the catalogue lacks, expecting its error tag.
 */
package com.renmero.mobile.android.feature.browse

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.reference.CatalogueTagReference
import com.renmero.mobile.android.feature.browse.navigation.BrowseCategoriesLauncherImpl
import com.renmero.mobile.android.feature.browse.ui.browsecontainer.BrowseContainerFragment
import com.renmero.mobile.android.feature.browse.ui.categories.BrowseCategoriesFragment
import com.renmero.mobile.android.feature.browse.ui.items.BrowseItemsFragment
import com.renmero.mobile.android.feature.browse.ui.promotionscontainer.BrowsePromotionsContainerFragment
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.lib.browse.navigation.BrowseCategoriesParams
import com.renmero.mobile.android.testing.AppTest
import com.renmero.stub.backend.endpoints.CatalogueBrowseEndpoints.CategoryTree
import com.renmero.stub.backend.endpoints.MenuCampaignEndpoints.MenuCampaigns
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.mobile.android.testing.testTags

/** The screen is tall: below the main screen's app bar, the category list composes only the rows that fit. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h2000dp")
class BrowseCategoriesTest : AppTest() {

    @Before
    fun serverCatalogue() {
        // Replaces the served category tree with the categories array of the catalogue-categories
        // data, so the tree is in place before any test launches the app.
        CategoryTree.of(backend.state())
            .set(backend.state().data("catalogue-categories").asJsonObject.getAsJsonArray("categories"))
        // The menu campaigns are read as a whole top-level array, unlike the categories, which
        // come from a field of an object.
        MenuCampaigns.of(backend.state()).set(backend.state().data("menu-campaigns").asJsonArray)
    }

    /**
     * The nav host's primary navigation fragment is the screen now shown; the !! fails with a
     * NullPointerException if the host has no primary fragment yet.
     */
    private fun MainActivity.currentFragment(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun MainActivity.openBrowseTab(): Fragment {
        // Setting selectedItemId behaves as a tap on that item, so navigation to the browse
        // container runs without touching the view.
        findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId = R.id.browse_container
        // Lets the pending navigation run before the fragment is read; without it the previous
        // screen could still be primary.
        idle()
        return currentFragment()
    }

    @Test
    fun `the browse tab lists the catalogue's categories, and a category opens its sub-categories`() {
        val activity = launchApp().get() as MainActivity
        val root = activity.openBrowseTab()
        assertTrue(root is BrowseContainerFragment)

        // Waits on a real category's text before reading all texts, since the category list fills
        // in after the screen opens.
        waitUntil { texts(root.requireView()).contains("Fresh food") }
        val texts = texts(root.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Summer barbecue", "Promotions", "Coupons", "Fresh food")))
        // Dairy & eggs is a child of Fresh food, as the second half shows, so its absence here
        // shows the root lists only top-level entries.
        assertTrue(texts.toString(), "Dairy & eggs" !in texts)

        clickText(root.requireView(), "Fresh food")
        idle()

        // After the click the nav host has moved on; assertNotSame makes sure a new categories
        // fragment replaced the root rather than the root being returned again.
        val subCategories = activity.currentFragment()
        assertTrue(subCategories is BrowseCategoriesFragment)
        assertNotSame(root, subCategories)
        waitUntil { texts(subCategories.requireView()).contains("Bakery") }
        val subTexts = texts(subCategories.requireView())
        // The first row offers the whole parent, named "All" followed by the parent's name, e.g.
        // All Fresh food.
        assertTrue(subTexts.toString(), subTexts.containsAll(listOf("All Fresh food", "Dairy & eggs", "Fruit & vegetables")))
        // Drinks is listed on the root, so its absence here shows the list holds only Fresh food's
        // children.
        assertTrue(subTexts.toString(), "Drinks" !in subTexts)
    }

    /** Taps the synthetic [category] (Promotions or Coupons) of the browse tab: the promotions container opens. */
    private fun MainActivity.openPromotionsContainer(category: String): Fragment {
        val root = openBrowseTab()
        // Waiting on Drinks as well makes sure the catalogue categories have loaded, not only the
        // synthetic entry, before the click.
        waitUntil { texts(root.requireView()).containsAll(listOf(category, "Drinks")) }
        clickText(root.requireView(), category)
        idle()
        // The also block checks the screen type and still returns the fragment to the caller.
        return currentFragment().also { assertTrue(it is BrowsePromotionsContainerFragment) }
    }

    @Test
    fun `the Promotions category opens the promotions container on its Promotions tab, whose category lists its products on promotion`() {
        val activity = launchApp().get() as MainActivity
        val container = activity.openPromotionsContainer("Promotions")
        // the categories holding a product on promotion (eggs, cheddar; washing-up liquid) under the tabs
        waitUntil { texts(container.requireView()).containsAll(listOf("Promotions", "Coupons", "Fresh food", "Household")) }
        // Drinks must be missing: only categories holding a promoted product are listed under the
        // tabs.
        assertTrue(texts(container.requireView()).toString(), "Drinks" !in texts(container.requireView()))

        clickText(container.requireView(), "Fresh food")
        idle()
        val listing = activity.currentFragment()
        assertTrue(listing.javaClass.name, listing is BrowseItemsFragment)
        // the eggs and cheddar on promotion, by their prices (a compose card hides its title); not the milk or bread
        waitUntil { layOut(activity.window.decorView, 5000); texts(listing.requireView()).containsAll(listOf("£2.75", "£3.50")) }
        assertTrue(texts(listing.requireView()).toString(), "£1.45" !in texts(listing.requireView()))
    }

    @Test
    fun `the Coupons category opens the container on its Coupons tab, and its Promotions tab shows the promotions`() {
        val container = (launchApp().get() as MainActivity).openPromotionsContainer("Coupons")
        waitUntil { texts(container.requireView()).containsAll(listOf("Promotions", "Coupons")) }
        // Household is listed only on the Promotions tab, so its absence confirms the container
        // opened on Coupons.
        assertTrue(texts(container.requireView()).toString(), "Household" !in texts(container.requireView()))

        clickText(container.requireView(), "Promotions")
        // Switching to the Promotions tab brings back the categories that hold promoted products.
        waitUntil { texts(container.requireView()).containsAll(listOf("Fresh food", "Household")) }
    }

    @Test
    fun `the browse tab's Recipes tab shows the recipes home`() {
        val root = (launchApp().get() as MainActivity).openBrowseTab()
        waitUntil { texts(root.requireView()).containsAll(listOf("Products", "Recipes", "Fresh food")) }

        clickText(root.requireView(), "Recipes")
        waitUntil { texts(root.requireView()).containsAll(listOf("Quick suppers", "Bake this week")) }
        // The products content is replaced, not stacked: its category names leave the view once
        // Recipes is selected.
        assertTrue("Fresh food" !in texts(root.requireView()))
    }

    @Test
    fun `a category the catalogue doesn't know shows the error state`() {
        val activity = launchApp().get() as MainActivity
        val root = activity.openBrowseTab()
        // Built by hand with a tag that the served tree does not contain.
        val unknown = Category(CatalogueTagReference("discontinued"), "Discontinued", 2, 0, null, url = null)

        // Opens the categories screen from the root fragment through the launcher itself, with no
        // tap on the list.
        BrowseCategoriesLauncherImpl().launch(root, BrowseCategoriesParams(root, unknown.name, unknown))
        idle()

        val screen = activity.currentFragment()
        assertTrue(screen is BrowseCategoriesFragment)
        // The error state is found by its compose test tag rather than by any text.
        waitUntil { "BrowseCategories_Error" in testTags(screen.requireView()) }
    }
}
