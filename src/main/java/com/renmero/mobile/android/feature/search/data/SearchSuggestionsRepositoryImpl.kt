/*
 * Fetches suggested search terms for both the typing screen and the results screen through one
 * REST call. Each kind of request is mapped to the type string sent as the query's type, and to
 * the search source recorded on the result. Both interfaces route to the private fetch, so every
 * kind shares the same client and the same null handling.
 */
package com.renmero.mobile.android.feature.search.data

import com.renmero.mobile.android.feature.search.SearchSource
import com.renmero.mobile.android.feature.search.entry.model.SearchEntryRepository
import com.renmero.mobile.android.feature.search.entry.model.SearchSuggestionsResult
import com.renmero.mobile.android.feature.search.suggestions.data.SearchSuggestionsRepository
import com.renmero.mobile.android.lib.search.suggestions.SuggestionType
import javax.inject.Inject

/**
 * Suggested search terms from GET v1/search/suggestions: while typing (autocomplete), and beside results (refined,
 * follow-on and after adding a product); each kind starts its own kind of search when picked.
 */
class SearchSuggestionsRepositoryImpl @Inject constructor(
    private val restClient: SearchRestClient,
) : SearchSuggestionsRepository, SearchEntryRepository {

    /**
     * Autocomplete for the typed term, which SearchEntryViewModel trims before calling.
     */
    override suspend fun getSuggestions(searchTerm: String, limit: Int): SearchSuggestionsResult =
        fetch(searchTerm, "autocomplete", limit, SearchSource.Standard.Type.AUTOCOMPLETE_SEARCH_SUGGESTION)

    /**
     * Refined and follow-on requests send the term the suggestions build on; suggestions loaded
     * after a buy are requested as follow-on, with an absent term sent as empty.
     */
    override suspend fun getSuggestions(suggestionType: SuggestionType, limit: Int): SearchSuggestionsResult =
        when (suggestionType) {
            // Primary suggestions depend on no term, so an empty term is sent.
            SuggestionType.Primary -> fetch("", "primary", limit, SearchSource.Standard.Type.PRIMARY_SEARCH_SUGGESTION)
            is SuggestionType.Refined ->
                fetch(suggestionType.term, "refined", limit, SearchSource.Standard.Type.REFINED_SEARCH_SUGGESTION)
            is SuggestionType.FollowOn ->
                fetch(suggestionType.term, "follow-on", limit, SearchSource.Standard.Type.FOLLOW_ON_SEARCH_SUGGESTION)
            is SuggestionType.SuggestionsLoadedOnBuy ->
                fetch(suggestionType.term.orEmpty(), "follow-on", limit, SearchSource.Standard.Type.FOLLOW_ON_SEARCH_SUGGESTION)
        }

    /**
     * A null suggestions list in the response becomes empty, so callers need no null check; errors
     * from the client reach the caller unchanged.
     */
    private suspend fun fetch(term: String, type: String, limit: Int, source: SearchSource.Standard.Type) =
        SearchSuggestionsResult(
            suggestions = restClient.suggestions(term, type, limit).suggestions.orEmpty(),
            source = SearchSource.Standard(source),
        )
}
