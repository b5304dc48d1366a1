/*
 * Records that a suggestion was seen, as an analytics event carrying the page view, the
 * suggestion's text, the kind of search it would start, its position and where it was shown.
 */
package com.renmero.mobile.android.feature.search.analytics.events

import com.renmero.mobile.android.feature.search.SearchSource
import com.renmero.mobile.android.service.analytics.Event
import java.util.UUID

/** The suggestion [suggestion], at [position] among those of [searchSource], was seen at [location] on [pageViewId]. */
data class SearchSuggestionImpression(
    val pageViewId: UUID,
    val suggestion: String,
    val searchSource: SearchSource,
    val position: Int,
    val location: SearchSuggestionLocation,
) : Event() {

    companion object {
        /**
         * Builds the event from its arguments in the constructor's order, with no defaults or
         * checks.
         */
        fun create(
            pageViewId: UUID,
            suggestion: String,
            searchSource: SearchSource,
            position: Int,
            location: SearchSuggestionLocation,
        ) = SearchSuggestionImpression(pageViewId, suggestion, searchSource, position, location)
    }
}
