package com.renmero.mobile.android.feature.search.entry.model

import com.renmero.mobile.android.feature.search.SearchSource

/** Search terms suggested to the customer, and the kind of search that picking one of them starts. */
data class SearchSuggestionsResult(
    val suggestions: List<String>,
    val source: SearchSource,
)
