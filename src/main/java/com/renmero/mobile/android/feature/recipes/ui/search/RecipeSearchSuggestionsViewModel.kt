/*
 * Keeps the search history as one newline-joined string in shared preferences and filters it for
 * suggestions as the user types. A search moves its term to the front, drops earlier copies
 * whatever their case, keeps at most MAX_TERMS and posts navigation with the trimmed term and how
 * it was chosen.
 */
package com.renmero.mobile.android.feature.recipes.ui.search

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.lib.recipes.domain.usecase.ClearRecipeSearchHistoryUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The recipe search field: the terms searched before (kept on the device, newest first, where
 * [ClearRecipeSearchHistoryUseCase] clears them) that hold what is typed are its suggestions; a search opens the
 * results and joins the history.
 */
@HiltViewModel
class RecipeSearchSuggestionsViewModel @Inject constructor(
    @ApplicationContext context: Context,
) : ViewModel() {

    /**
     * Opened by the name the clearing use case holds, so both work on the same file.
     */
    private val history = context.getSharedPreferences(ClearRecipeSearchHistoryUseCase.PREFERENCES_NAME, Context.MODE_PRIVATE)

    private val searchTerm = MutableLiveData("")
    /**
     * Declared after history, which it reads at construction; property initializers run in order,
     * so moving it above would read history before it is set.
     */
    private val suggestions = mutableStateOf(matchingTerms(""))
    private val suggestionCount = MutableStateFlow(suggestions.value.size)
    private val eventLiveData = MutableLiveData<Event<RecipeSearchSuggestionsEvent>>()

    fun events(): LiveData<Event<RecipeSearchSuggestionsEvent>> = eventLiveData

    fun searchTermLiveData(): LiveData<String> = searchTerm

    fun searchResultCount(): Flow<Int> = suggestionCount

    fun screenState(): List<String> = suggestions.value

    /**
     * Blank entries are dropped, so a missing or empty value gives an empty list.
     */
    private fun storedTerms(): List<String> = history.getString(KEY_TERMS, null)?.split('\n')?.filter { it.isNotBlank() }.orEmpty()

    /**
     * Matches the trimmed input anywhere in a term, ignoring case; empty input matches every
     * stored term.
     */
    private fun matchingTerms(term: String) = storedTerms().filter { it.contains(term.trim(), ignoreCase = true) }

    fun onSearchTermChanged(term: String) {
        searchTerm.value = term
        suggestions.value = matchingTerms(term)
        suggestionCount.value = suggestions.value.size
    }

    fun onSearchAction() = search(searchTerm.value.orEmpty(), SOURCE_TYPED)

    fun onSearchFromSuggestions(term: String) = search(term, SOURCE_SUGGESTION)

    private fun search(term: String, source: String) {
        val trimmed = term.trim()
        if (trimmed.isEmpty()) return
        // Searching " Soup " over the stored terms pasta and soup stores "Soup" first, then
        // "pasta".
        val terms = listOf(trimmed) + storedTerms().filterNot { it.equals(trimmed, ignoreCase = true) }
        // apply() writes in the background; the eleventh and older terms are dropped.
        history.edit().putString(KEY_TERMS, terms.take(MAX_TERMS).joinToString("\n")).apply()
        eventLiveData.value = Event(RecipeSearchSuggestionsEvent.NavigateRecipeSearchEvent(trimmed, source))
    }

    sealed class RecipeSearchSuggestionsEvent {
        data class NavigateRecipeSearchEvent(val searchTerm: String, val filter: String) : RecipeSearchSuggestionsEvent()
    }

    private companion object {
        const val KEY_TERMS = "terms"
        const val MAX_TERMS = 10
        const val SOURCE_TYPED = "typed"
        const val SOURCE_SUGGESTION = "suggestion"
    }
}
