/*
 * Two ways to open search results: from an activity with just the term, or from a fragment with
 * sort and filters too.
 */
package com.renmero.mobile.android.feature.search.navigation

import android.app.Activity
import com.renmero.mobile.android.feature.search.SearchSource
import java.util.UUID

/** Opens the results of a search. */
interface SearchResultsLauncher {

    fun launch(activity: Activity, searchTerm: String, searchSource: SearchSource, pageViewId: UUID?)

    fun launch(params: SearchResultsParams)
}
