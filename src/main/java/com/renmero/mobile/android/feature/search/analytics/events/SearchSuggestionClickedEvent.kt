package com.renmero.mobile.android.feature.search.analytics.events

import com.renmero.mobile.android.feature.search.SearchSource
import com.renmero.mobile.android.service.analytics.Event
import java.util.UUID

/** The suggestion [suggestionText] was picked on [pageViewId], where [suggestionOriginalText] had been searched. */
data class SearchSuggestionClickedEvent(
    val pageViewId: UUID,
    val suggestionText: String,
    val suggestionOriginalText: String,
    val suggestionPosition: Int,
    val searchSource: SearchSource,
    val isSuggestionFullySelected: Boolean,
    val suggestionLocation: SearchSuggestionLocation,
) : Event()
