/*
 * Both launches pack their arguments into the results fragment's argument bundle for the search
 * navigation graph; they differ only in the route taken to that graph.
 */
package com.renmero.mobile.android.feature.search.navigation

import android.app.Activity
import androidx.navigation.fragment.findNavController
import com.renmero.mobile.android.core.util.navigation.navigateSafely
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.search.SearchSource
import com.renmero.mobile.android.feature.search.results.ui.SearchResultsFragmentArgs
import fr.monoprix.ocommerce.R
import java.util.UUID
import javax.inject.Inject

/** Opens the results screen (nav_graph_search) in the main screen, or over the results it is opened from. */
class SearchResultsLauncherImpl @Inject constructor() : SearchResultsLauncher {

    /**
     * Only the term, source and page view are passed, so sort, filters and category keep their
     * argument defaults; the main activity is asked to navigate to the search graph with them.
     */
    override fun launch(activity: Activity, searchTerm: String, searchSource: SearchSource, pageViewId: UUID?) {
        val args = SearchResultsFragmentArgs(searchTerm = searchTerm, searchSource = searchSource, pageViewId = pageViewId)
        MainActivity.launchNavigateIntent(activity, R.id.nav_graph_search, args.toBundle())
    }

    /**
     * A null filter list stays null rather than becoming an empty array.
     */
    override fun launch(params: SearchResultsParams) {
        val args = SearchResultsFragmentArgs(
            searchTerm = params.searchTerm,
            searchSource = params.searchSource,
            pageViewId = params.pageViewId,
            pageViewSource = params.pageViewSource,
            sortOptionId = params.sortOptionId,
            filterGroups = params.filters?.toTypedArray(),
            filterCategory = params.filterCategory,
        )
        params.fragment.findNavController().navigateSafely(params.fragment, R.id.nav_graph_search, args.toBundle())
    }
}
