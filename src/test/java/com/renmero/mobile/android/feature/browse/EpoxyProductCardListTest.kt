/*
 * Runs the browse listing with the view-based product card by turning the compose_fop flag off on
 * the shared backend once for the class, before any test launches the app. Each test opens
 * Breakfast only after the app reports its feature flag sync complete, then works on the
 * ConfigurableProductCardView instances found by walking the view tree. One test taps a card's add
 * button and waits for the backend basket to change; the other sets a page size of two, scrolls to
 * the end and checks which catalogue pages were requested since the test began.
 */
package com.renmero.mobile.android.feature.browse

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.common.ui.view.ConfigurableProductCardView
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.BrowseListingTest
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.StubBackend
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import com.renmero.stub.backend.endpoints.CatalogueBrowseEndpoints.Paging
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import fr.monoprix.ocommerce.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The browse listing with the view product card (the server turns compose_fop off before the app starts, as the app
 * reads its flags from its start), and its next page loading at the end of the list.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class EpoxyProductCardListTest : BrowseListingTest() {

    /**
     * A getter, so each read fetches the backend's current basket rather than a copy taken once.
     */
    private val basketItems get() = BasketState.of(backend.state()).items()

    @Test
    fun `the listing shows view cards, and a card's add button puts the product in the basket`() {
        val listing = openBreakfastWithFlagsSynced()

        waitForTexts(listing) { it.containsAll(breakfast) }
        val card = cards(listing.requireView()).first { "£0.95" in texts(it) }
        assertTrue(texts(card).toString(), "Bananas, bunch of 5" in texts(card))

        val before = basketItems["100104"] ?: 0
        // The add button sits inside the card's counter view and is clicked as a plain view, not
        // through compose semantics.
        card.findViewById<View>(R.id.counter)!!.findViewById<View>(R.id.add_button)!!.performClick()
        waitUntil { basketItems["100104"] == before + 1 }
    }

    @Test
    fun `scrolled to the end of a category, the listing loads and shows its next page`() {
        // With pages of two, only the first two Breakfast products can show before the end of the
        // list is reached.
        Paging.of(backend.state()).setPageSize(2)
        // Requests served before this point are dropped below, leaving only those of this test.
        val served = backend.state().requests().size
        val listing = openBreakfastWithFlagsSynced()

        waitForTexts(listing) { it.containsAll(breakfast.take(2)) }
        val list = listing.requireView().findViewById<RecyclerView>(R.id.browse_items_recycler_view)!!
        // Scrolling to the last adapter position is what leads the listing to ask for the next
        // page.
        list.scrollToPosition(list.adapter!!.itemCount - 1)

        waitForTexts(listing) { it.containsAll(breakfast) }
        val pages = backend.state().requests().drop(served)
            .filter { it.path.endsWith("v3/catalog") && it.query("categoryId") == "breakfast" }
        // A request without a page parameter counts as page 0, and distinct folds repeats, so
        // pages 0 and 1 must both have been asked for, in that order.
        assertEquals(listOf("0", "1"), pages.map { it.query("page") ?: "0" }.distinct())
    }

    /** The app syncs the server's feature flags in the background from its start; the lists read them when built. */
    private fun openBreakfastWithFlagsSynced(): Fragment {
        val activity = launchApp().get() as MainActivity
        // first reads the flow's current value; waitUntil retries until it is true.
        waitUntil { runBlocking { app.isFeatureFlagsSyncCompleted().first() } }
        return openBreakfast(activity)
    }

    private fun cards(view: View): List<ConfigurableProductCardView> = when (view) {
        is ConfigurableProductCardView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { cards(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun serveViewCards() {
            // Reached through StubBackend.get() because a @BeforeClass method runs with no test
            // instance and so no backend field.
            FeatureFlags.of(StubBackend.get().state()).set("compose_fop", false)
        }
    }
}
