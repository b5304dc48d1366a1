/*
 * Parameters for navigating to search from a context. The route is fixed to SearchEntryRoute, and
 * the search term defaults to null.
 */
package com.renmero.mobile.android.lib.search.navigation

import android.content.Context
import com.renmero.mobile.android.core.common.navigation.Navigator
import java.util.UUID

class SearchEntryParams(
    val from: Context,
    val pageViewId: UUID?,
    val searchTerm: String? = null,
) : Navigator.Params {

    override val route: Navigator.Route = SearchEntryRoute
}
