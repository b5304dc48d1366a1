package com.renmero.mobile.android.feature.search.entry.viewmodel

import androidx.annotation.StringRes
import com.renmero.mobile.android.feature.search.SearchSource

/**
 * The search entry screen: the term typed so far and the suggestions for it (the recent searches while nothing is
 * typed). [impressionId] changes with each new list of suggestions, so that each list's rows report their
 * impressions again; [shouldAnnounceSuggestions] asks for the number of suggestions to be announced once.
 */
data class SearchEntryState(
    val searchTerm: String = "",
    val suggestions: List<String> = emptyList(),
    val suggestionsSource: SearchSource = SearchSource.Standard(SearchSource.Standard.Type.RECENT_SEARCH),
    val impressionId: Int = 0,
    val shouldAnnounceSuggestions: Boolean = false,
    @StringRes val errorMessage: Int? = null,
)
