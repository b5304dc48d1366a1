/*
 * Serves two horizontal ABOVE_GRID banners for the breakfast category and opens that listing in
 * the app. It then finds the shown banner row and checks its pager, the Firebase promotion events,
 * and the view intent a tap starts. The steps depend on each other: consent is given after launch
 * and before the listing opens, the row must be shown before its pager is read, and the tap lands
 * on the page holding the first banner.
 */
package com.renmero.mobile.android.lib.advertisement

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonParser
import com.renmero.mobile.android.testing.consentToAnalytics
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.epoxy.HorizontalBannerEpoxyViewModel
import com.renmero.mobile.android.testing.BrowseListingTest
import com.renmero.stub.backend.endpoints.AdvertsEndpoints.Adverts
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The horizontal banners of a browse listing turn over in one row above its products: the banner on show is
 * reported as seen, and a tap on it is reported and opens its target.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class HorizontalBannerTest : BrowseListingTest() {

    @Before
    fun serveHorizontalBanners() {
        // The two banners differ only in id and name. Both use the category page, the key
        // breakfast, the same advertTarget URL, and a 960x240 image named after the id.
        fun banner(id: String, name: String) =
            """{"id": "$id", "kind": "products", "name": "$name", "pages": ["category"], "keys": ["breakfast"],
                "placement": "ABOVE_GRID", "format": "horizontal", "contentSource": "CITRUS",
                "images": [{"url": "https://img.example/adverts/$id-960x240.jpg", "width": 960, "height": 240}],
                "target": {"url": "$advertTarget", "urls": [], "linkType": "KEYWORD"}}"""
        // Set before the listing is opened, so the listing's request gets these two banners.
        Adverts.of(backend.state()).set(
            JsonParser.parseString("[${banner("egg-week", "Egg week")}, ${banner("bread-week", "Bread week")}]").asJsonArray,
        )
    }

    @Test
    fun `a listing's horizontal banners show the first, reported as seen, and its tap opens its target`() {
        val activity = launchApp().get() as MainActivity
        app.consentToAnalytics()
        val listing = openBreakfast(activity)
        // Polls until a shown banner row turns up in the listing's laid-out view.
        waitUntil { rowIn(laidOut(listing)) != null }
        val pager = rowIn(listing.requireView())!!.findViewById<ViewPager2>(R.id.horizontalViewPager)!!

        // two banners make four pages, each end holding a copy of the other end's banner; the first banner shows
        assertEquals(4, pager.adapter!!.itemCount)
        // Still 1 after launch with no swipe, so the tap below lands on egg-week.
        assertEquals(1, pager.currentItem)
        // The list must equal a single view_promotion, so a duplicate impression keeps this wait
        // from passing.
        waitUntil { promotionEvents("egg-week") == listOf("view_promotion") }

        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Lets pending work run so the click's analytics and the activity start finish before the
        // checks.
        idle()

        // Drains the started activities up to the first ACTION_VIEW, skipping any other activity
        // started before it.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
        assertEquals(advertTarget, opened?.data?.toString())
        // The tap adds select_promotion after the single impression.
        assertEquals(listOf("view_promotion", "select_promotion"), promotionEvents("egg-week"))
    }

    private fun promotionEvents(id: String) =
        app.firebaseAnalytics.loggedEvents.filter { it.bundle.getString("promotion_id") == id }.map { it.name }

    /**
     * Depth-first search for the first shown HorizontalBannerEpoxyViewModel; hidden ones are
     * skipped.
     */
    private fun rowIn(view: View): HorizontalBannerEpoxyViewModel? = when (view) {
        is HorizontalBannerEpoxyViewModel -> view.takeIf { it.isShown }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { rowIn(view.getChildAt(it)) }
        else -> null
    }
}
