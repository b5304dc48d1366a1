/*
 * Records search and suggestion terms, and exposes the current suggestions and their type as a
 * state flow.
 */
package com.renmero.mobile.android.lib.search.suggestions

import kotlinx.coroutines.flow.StateFlow

interface SmartSearchTracker {

    val suggestionType: SuggestionType

    val suggestions: StateFlow<*>

    fun trackSearchTerm(term: String)

    fun trackSuggestionTerm(term: String)
}
