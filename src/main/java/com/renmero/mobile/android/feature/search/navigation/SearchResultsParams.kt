/*
 * Carries what the fragment-based launch needs, and reports SearchResultsRoute as its route, the
 * key SearchModule files the results navigator under.
 */
package com.renmero.mobile.android.feature.search.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.domain.model.FilterCategory
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.search.SearchSource
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID

/** The results of [searchTerm] opened from [fragment], sorted by [sortOptionId] and narrowed as given. */
class SearchResultsParams(
    val fragment: Fragment,
    val searchTerm: String,
    val searchSource: SearchSource,
    val pageViewId: UUID?,
    val pageViewSource: PageViewEvent.Source?,
    val sortOptionId: String?,
    val filters: List<FilterGroup>?,
    val filterCategory: FilterCategory?,
) : Navigator.Params {

    /**
     * Every instance reports the same route object, whatever its fields.
     */
    override val route: Navigator.Route = SearchResultsRoute
}

/**
 * An object with no members whose class is the map key for the results navigator.
 */
object SearchResultsRoute : Navigator.Route
