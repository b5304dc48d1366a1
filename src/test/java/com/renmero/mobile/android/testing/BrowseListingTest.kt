package com.renmero.mobile.android.testing

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.renmero.mobile.android.feature.browse.ui.items.BrowseItemsFragment
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.stub.backend.endpoints.AdvertsEndpoints.Adverts
import com.renmero.stub.backend.endpoints.CatalogueBrowseEndpoints.CategoryTree
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertTrue
import org.junit.Before

/**
 * Base of the tests of the browse tab's product listing: the stand-in's catalogue is one leaf category, "Breakfast"
 * (eggs on offer, bread, bananas), for a signed-in customer.
 */
abstract class BrowseListingTest : AppTest() {

    /** The prices of the breakfast products: a compose card clears its title from the accessibility tree. */
    protected val breakfast = listOf("£2.75", "£1.35", "£0.95")

    @Before
    fun serveBreakfast() {
        CategoryTree.of(backend.state()).set(
            JsonParser.parseString(
                """[{"tagId": "breakfast", "name": "Breakfast", "parent": null, "imagePath": null,
                     "products": ["100102", "100103", "100104"]}]"""
            ).asJsonArray
        )
        app.preferences.setLoggedIn(true)
    }

    protected val advertTarget = "renmero://search?query=milk"

    /** Serves one advert on the breakfast category's page, "Breakfast week", that opens [advertTarget]. */
    protected fun serveAdvert() {
        Adverts.of(backend.state()).set(
            JsonParser.parseString(
                """[{"id": "breakfast-week", "kind": "responsive", "name": "Breakfast week", "pages": ["category"],
                     "keys": ["breakfast"], "placement": "ABOVE_GRID", "format": "product_card",
                     "contentSource": "CITRUS", "target": {"url": "$advertTarget", "urls": [], "linkType": "FOP"}}]"""
            ).asJsonArray
        )
    }

    protected fun MainActivity.currentFragment(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Opens the browse tab of [activity] and its "Breakfast" category; returns the listing. */
    protected fun openBreakfast(activity: MainActivity = launchApp().get() as MainActivity): Fragment {
        activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId = R.id.browse_container
        idle()
        val root = activity.currentFragment()
        waitForTexts(root) { "Breakfast" in it }
        clickText(root.requireView(), "Breakfast")
        idle()
        val listing = activity.currentFragment()
        assertTrue(listing.javaClass.name, listing is BrowseItemsFragment)
        return listing
    }

    /** The list binds its models after a background diff: lays the screen out before reading it. */
    protected fun laidOut(fragment: Fragment): View {
        layOut(fragment.requireActivity().window.decorView, 5000)
        return fragment.requireView()
    }

    protected fun screenTexts(fragment: Fragment): List<String> = texts(laidOut(fragment))

    protected fun waitForTexts(fragment: Fragment, condition: (List<String>) -> Boolean) = try {
        waitUntil { condition(screenTexts(fragment)) }
    } catch (e: AssertionError) {
        throw AssertionError("Shown: ${screenTexts(fragment)}", e)
    }
}
