/*
 * Adapts the generic navigator to the launcher, accepting only results params and passing them on
 * whole.
 */
package com.renmero.mobile.android.feature.search.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator

/** Opens the results for [SearchResultsParams]. */
class SearchResultsNavigator(private val launcher: SearchResultsLauncher) : Navigator {

    override fun navigate(params: Navigator.Params) {
        // Any other params throw IllegalArgumentException.
        require(params is SearchResultsParams) { "This navigator requires SearchResultsParams" }
        launcher.launch(params)
    }
}
