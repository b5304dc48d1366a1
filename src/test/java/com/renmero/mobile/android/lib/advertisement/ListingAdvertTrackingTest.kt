package com.renmero.mobile.android.lib.advertisement

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.testing.uploadQueuedEventsUntil
import com.renmero.mobile.android.feature.browse.ui.items.BrowseItemsFragment
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.lib.advertisement.ui.banner.responsive.epoxy.BannerXView
import com.renmero.mobile.android.testing.BrowseListingTest
import com.renmero.mobile.android.testing.answerConsentBanner
import com.renmero.mobile.android.testing.shownConsentBanner
import com.renmero.stub.backend.endpoints.AnalyticsEventsEndpoints.AnalyticsEvents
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
class ListingAdvertTrackingTest : BrowseListingTest() {

    @Before
    fun serveBreakfastAdvert() = serveAdvert()

    @Test
    fun `an advert in a listing has its impression and its tap reported under the listing's page view`() {
        val listing = openBreakfastWithAnalyticsAccepted()
        val pageViewId = waitForPageViewId(listing)

        app.uploadQueuedEventsUntil { sent("RESPONSIVE_BANNER_IMPRESSION", pageViewId).isNotEmpty() }

        bannerIn(listing.requireView())!!.binding.bannerxRoot.performClick()
        idle()

        val opened = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
        assertEquals(advertTarget, opened?.data?.toString())
        assertNotNull(opened!!.getSerializableExtra("sourceEventId") as? UUID)
        app.uploadQueuedEventsUntil { sent("RESPONSIVE_BANNER_CLICKED", pageViewId).isNotEmpty() }
        assertEquals(1, sent("RESPONSIVE_BANNER_IMPRESSION", pageViewId).size)
    }

    private fun openBreakfastWithAnalyticsAccepted(): Fragment {
        val activity = launchApp().get() as MainActivity
        waitUntil(timeoutMillis = 30_000) { shownConsentBanner(app) != null }
        answerConsentBanner(app, accept = true)
        return openBreakfast(activity)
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

    private fun bannerIn(view: View): BannerXView? = when (view) {
        is BannerXView -> view.takeIf { it.isShown }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { bannerIn(view.getChildAt(it)) }
        else -> null
    }
}
