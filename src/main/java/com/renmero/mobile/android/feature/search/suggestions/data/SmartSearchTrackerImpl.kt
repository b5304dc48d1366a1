package com.renmero.mobile.android.feature.search.suggestions.data

import com.renmero.mobile.android.lib.search.suggestions.SmartSearchTracker
import com.renmero.mobile.android.lib.search.suggestions.SuggestionType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The terms of the search in progress: the term searched for, then each term a product was bought from. Every term
 * tracked is a new value of [suggestions], which asks for suggestions again.
 */
@Singleton
class SmartSearchTrackerImpl @Inject constructor() : SmartSearchTracker {

    private val terms = MutableStateFlow<List<String>>(emptyList())

    override val suggestionType: SuggestionType
        get() = if (terms.value.size > 1) SuggestionType.SuggestionsLoadedOnBuy(terms.value.last()) else SuggestionType.Primary

    override val suggestions: StateFlow<List<String>> = terms

    override fun trackSearchTerm(term: String) {
        terms.value = listOf(term)
    }

    override fun trackSuggestionTerm(term: String) {
        terms.value = terms.value + term
    }
}
