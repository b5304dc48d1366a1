package com.renmero.mobile.android.feature.search.suggestions.ui

import com.renmero.mobile.android.feature.search.SearchSource
import com.renmero.mobile.android.feature.search.analytics.events.SearchSuggestionLocation

/** What a search suggestion reports: picked, or seen, at [positionInList] of those shown at a location. */
interface SuggestionCallbacks {
    fun onSuggestionClicked(suggestion: String, positionInList: Int, searchSource: SearchSource, location: SearchSuggestionLocation)

    fun onSuggestionShown(suggestion: String, positionInList: Int, searchSource: SearchSource, location: SearchSuggestionLocation)
}
