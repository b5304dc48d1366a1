/*
 * Tests product search from the main screen's toolbar: suggestions while typing, the results
 * screen, and the communications block shown above the results. openSearch launches the app, taps
 * the toolbar search and returns the search entry activity. Queries go through that activity's
 * SearchView, and a submitted one starts MainActivity on the search graph. Suggestions are read
 * from the Compose semantics tree by test tag and content description, while results and the block
 * are read from the laid-out view tree.
 */
package com.renmero.mobile.android.feature.search

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.search.entry.view.SearchEntryActivity
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockEpoxyView
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.composeRoots
import com.renmero.mobile.android.testing.texts
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The main screen's search field opens search: suggestions while typing, recent searches, then the results. */
@RunWith(AndroidJUnit4::class)
class SearchTest : AppTest() {

    @Test
    fun `typing a term suggests the products holding it, and a submitted term opens its results and is kept as a recent search`() {
        val entry = openSearch()
        val searchView = entry.findViewById<SearchView>(R.id.search_view)!!

        // Passing false only updates the query, so suggestions show without a search being sent.
        searchView.setQuery("che", false)
        waitUntil { suggestions(entry) == listOf("Mature cheddar 400 g") }

        // Passing true submits the search, whose results open in MainActivity instead of the entry
        // screen.
        searchView.setQuery("chocolate", true)
        val results = waitForStartedActivity(MainActivity::class.java)
        // 0 is the default when the extra is absent, and it never equals a resource id.
        assertEquals(R.id.nav_graph_search, results.getIntExtra("main_destination_id", 0))

        val again = openSearch()
        // A fresh entry screen must offer the term just searched as its first suggestion.
        waitUntil { suggestions(again).firstOrNull() == "chocolate" }
    }

    @Test
    fun `the results screen of a submitted term shows the products the search found`() {
        openSearch().findViewById<SearchView>(R.id.search_view)!!.setQuery("chocolate", true)
        val main = launch(waitForStartedActivity(MainActivity::class.java)).get()
        val list = main.findViewById<RecyclerView>(R.id.search_recycler_view)!!

        // The price must appear inside the results list itself, not just somewhere on the screen.
        waitUntil { layOut(main.window.decorView, 5000); "£1.90" in texts(list) }
    }

    @Test
    fun `the results screen shows the live communications block above the products, its tap opening its link`() {
        // the app loads the block as it comes to the foreground
        followProcessLifecycle()
        openSearch().findViewById<SearchView>(R.id.search_view)!!.setQuery("chocolate", true)
        val main = launch(waitForStartedActivity(MainActivity::class.java)).get()
        // the block's view, inside the Compose host
        var block: View? = null
        // The block is searched for again on each try, since the Compose host may add its view
        // only after loading.
        waitUntil {
            layOut(main.window.decorView, 5000)
            block = blockView(main.findViewById(R.id.search_communications_block)!!)
            // A missing block gives false here, so the wait keeps polling.
            block?.let { "Free delivery on your first order" in texts(it) } == true
        }

        // the block's link, renmero://shop/1/promotions, opens the browse tab on the promotions container
        block!!.performClick()
        // The link starts MainActivity again, and its nav host must then reach the promotions
        // container.
        val promotions = launch(waitForStartedActivity(MainActivity::class.java)).get() as FragmentActivity
        val navController = (promotions.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).navController
        waitUntil { navController.currentDestination?.id == R.id.browse_promotions_container }
    }

    /**
     * Depth-first search that returns the first CommunicationsBlockEpoxyView without looking
     * inside it, or null if there is none.
     */
    private fun blockView(view: View): View? = when (view) {
        is CommunicationsBlockEpoxyView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { blockView(view.getChildAt(it)) }
        else -> null
    }

    private fun openSearch(): SearchEntryActivity {
        val main = launchApp().get()
        // The toolbar search opens the entry screen as an activity of its own.
        main.findViewById<View>(R.id.toolbar_search)!!.performClick()
        return launch(waitForStartedActivity(SearchEntryActivity::class.java)).get() as SearchEntryActivity
    }

    /** The suggestion rows shown, by the text each one reads out. */
    private fun suggestions(activity: SearchEntryActivity): List<String> =
        composeRoots(activity.window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { it.config.getOrNull(SemanticsProperties.TestTag).orEmpty().startsWith("SEARCH_SUGGESTION_") }
            .flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /**
     * Flattens a semantics subtree in pre-order so every suggestion node is reached.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
}
