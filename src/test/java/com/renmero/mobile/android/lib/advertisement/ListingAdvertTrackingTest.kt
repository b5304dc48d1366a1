package com.renmero.mobile.android.lib.advertisement

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.renmero.mobile.android.f2.uploadQueuedEventsUntil
import com.renmero.mobile.android.feature.browse.ui.items.BrowseItemsFragment
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.lib.advertisement.ui.banner.responsive.epoxy.BannerXView
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.answerConsentBanner
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.shownConsentBanner
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.AdvertsEndpoints.Adverts
import com.renmero.stub.backend.endpoints.AnalyticsEventsEndpoints.AnalyticsEvents
import com.renmero.stub.backend.endpoints.CatalogueBrowseEndpoints.CategoryTree
import fr.monoprix.ocommerce.R
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The advert of a browse listing, seen and tapped by a customer who accepted analytics: both are reported under
 * the listing's page view and reach the analytics server, and the tap opens the advert's target.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class ListingAdvertTrackingTest : AppTest() {

    private val target = "renmero://search?query=milk"

    @Before
    fun serveACategoryWithAnAdvert() {
        CategoryTree.of(backend.state()).set(
            JsonParser.parseString(
                """[{"tagId": "breakfast", "name": "Breakfast", "parent": null, "imagePath": null,
                     "products": ["100102", "100103"]}]"""
            ).asJsonArray
        )
        Adverts.of(backend.state()).set(
            JsonParser.parseString(
                """[{"id": "breakfast-week", "kind": "responsive", "name": "Breakfast week", "pages": ["category"],
                     "keys": ["breakfast"], "placement": "ABOVE_GRID", "format": "product_card",
                     "contentSource": "CITRUS", "target": {"url": "$target", "urls": [], "linkType": "FOP"}}]"""
            ).asJsonArray
        )
        app.preferences.setLoggedIn(true)
    }

    @Test
    fun `an advert in a listing has its impression and its tap reported under the listing's page view`() {
        val listing = openBreakfastWithAnalyticsAccepted()
        val pageViewId = waitForPageViewId(listing)

        app.uploadQueuedEventsUntil { sent("RESPONSIVE_BANNER_IMPRESSION", pageViewId).isNotEmpty() }

        bannerIn(listing.requireView())!!.binding.bannerxRoot.performClick()
        idle()

        val opened = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
        assertEquals(target, opened?.data?.toString())
        assertNotNull(opened!!.getSerializableExtra("sourceEventId") as? UUID)
        app.uploadQueuedEventsUntil { sent("RESPONSIVE_BANNER_CLICKED", pageViewId).isNotEmpty() }
        assertEquals(1, sent("RESPONSIVE_BANNER_IMPRESSION", pageViewId).size)
    }

    private fun openBreakfastWithAnalyticsAccepted(): Fragment {
        val activity = launchApp().get() as MainActivity
        waitUntil(timeoutMillis = 30_000) { shownConsentBanner(app) != null }
        answerConsentBanner(app, accept = true)
        activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId = R.id.browse_container
        idle()
        val root = activity.currentFragment()
        waitUntil { "Breakfast" in texts(laidOut(root)) }
        clickText(root.requireView(), "Breakfast")
        idle()
        return activity.currentFragment().also { assertEquals(BrowseItemsFragment::class.java, it.javaClass) }
    }

    /** The page view id the listing was given, once its advert has been shown. */
    private fun waitForPageViewId(listing: Fragment): String {
        waitUntil { bannerIn(laidOut(listing)) != null && (listing as BrowseItemsFragment).pageViewId != null }
        return (listing as BrowseItemsFragment).pageViewId.toString()
    }

    /** The web analytics events of [type] the server has received for the page view [pageViewId]. */
    private fun sent(type: String, pageViewId: String) =
        AnalyticsEvents.of(backend.state()).all().map { it.toString() }
            .filter { "\"$type\"" in it && "breakfast-week" in it && pageViewId in it }

    private fun MainActivity.currentFragment(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The list binds its models after a background diff: lays the screen out before reading it. */
    private fun laidOut(fragment: Fragment): View {
        val screen = fragment.requireActivity().window.decorView
        screen.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY),
        )
        screen.layout(0, 0, 1080, 5000)
        idle()
        return fragment.requireView()
    }

    private fun bannerIn(view: View): BannerXView? = when (view) {
        is BannerXView -> view.takeIf { it.isShown }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { bannerIn(view.getChildAt(it)) }
        else -> null
    }
}
