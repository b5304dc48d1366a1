package com.renmero.mobile.android.feature.search.entry.model

/** The suggestions shown while a search term is typed. */
interface SearchEntryRepository {

    suspend fun getSuggestions(searchTerm: String, limit: Int): SearchSuggestionsResult
}
