package com.renmero.mobile.android.feature.search.suggestions.data

import com.renmero.mobile.android.feature.search.entry.model.SearchSuggestionsResult
import com.renmero.mobile.android.lib.search.suggestions.SuggestionType

/** The suggestions shown beside search results: refined, follow-on or after adding a product. */
interface SearchSuggestionsRepository {

    suspend fun getSuggestions(suggestionType: SuggestionType, limit: Int): SearchSuggestionsResult
}
