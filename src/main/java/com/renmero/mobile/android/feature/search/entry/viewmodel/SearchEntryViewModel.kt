/*
 * Drives the search entry screen from the field's text. Blank text shows the recent searches,
 * other text loads suggestions, and a submitted term or picked suggestion is saved to the recent
 * searches and sent as a one-off navigation event. The view observes state through a StateFlow.
 * Navigation goes through a buffered channel read as a flow, so each event reaches a single
 * collector. Each change of text cancels the earlier suggestions request, so only the newest one
 * updates the state.
 */
package com.renmero.mobile.android.feature.search.entry.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.performance.FirebasePerformanceMeter
import com.renmero.mobile.android.core.util.ErrorMessageProvider
import com.renmero.mobile.android.core.util.time.TimeProvider
import com.renmero.mobile.android.feature.search.SearchSource
import com.renmero.mobile.android.feature.search.entry.model.SearchEntryRepository
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.performancemonitoring.PerformanceSDK
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The search entry screen: suggestions for the term being typed (GET v1/search/suggestions), the recent searches
 * (kept in [PreferenceStore]) while nothing is typed, and the results screen opened for a submitted term or a
 * picked suggestion. [flowId] is the page view the search was opened from.
 */
class SearchEntryViewModel(
    private val flowId: UUID?,
    private val repository: SearchEntryRepository,
    private val errorMessageProvider: ErrorMessageProvider,
    private val preferenceStore: PreferenceStore,
    private val performanceMeter: FirebasePerformanceMeter,
    private val analyticsManager: AnalyticsManager,
    private val timeProvider: TimeProvider,
    private val performanceSdk: PerformanceSDK,
    private val isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
    private val config: Config,
) : ViewModel() {

    /**
     * Starts on the recent searches with an empty term, read from the preference store when the
     * view model is built.
     */
    private val state = MutableStateFlow(recentSearchesState("", impressionId = 0))
    /**
     * BUFFERED lets trySend queue events while nothing collects, until the buffer fills.
     */
    private val events = Channel<SearchEntryEvent>(Channel.BUFFERED)
    private var suggestionsJob: Job? = null

    fun state(): StateFlow<SearchEntryState> = state

    fun events(): Flow<SearchEntryEvent> = events.receiveAsFlow()

    fun onSearchTermChanged(searchTerm: String) {
        // Cancelling first keeps an earlier, slower request from overwriting the suggestions for
        // newer text; for example, typing "mi" then "mil" drops the pending result for "mi".
        suggestionsJob?.cancel()
        if (searchTerm.isBlank()) {
            // Blank text, spaces included, resets to the recent searches and raises impressionId
            // so their rows report impressions again; no request is made.
            state.value = recentSearchesState(searchTerm, state.value.impressionId + 1)
            return
        }
        // The term updates at once and the old suggestions stay on screen until new ones arrive;
        // any earlier error is cleared.
        state.update { it.copy(searchTerm = searchTerm, errorMessage = null, shouldAnnounceSuggestions = false) }
        suggestionsJob = viewModelScope.launch {
            performanceMeter.startTrace(SUGGESTIONS_TRACE)
            try {
                // The trimmed term is sent, so " milk " and "milk" ask for the same suggestions,
                // while the state keeps the text as typed.
                val result = repository.getSuggestions(searchTerm.trim(), config.searchSuggestionsLimit)
                state.update {
                    it.copy(
                        suggestions = result.suggestions,
                        suggestionsSource = result.source,
                        impressionId = it.impressionId + 1,
                        shouldAnnounceSuggestions = result.suggestions.isNotEmpty(),
                    )
                }
                // The trace is stopped with the number of suggestions returned, for example count
                // "0" when none came back.
                performanceMeter.stopTrace(SUGGESTIONS_TRACE, mapOf("count" to result.suggestions.size.toString()))
            } catch (error: Exception) {
                // Cancellation caused by newer text is rethrown rather than shown as an error, so
                // it does not empty the suggestions.
                if (error is kotlinx.coroutines.CancellationException) throw error
                Timber.w(error, "Loading search suggestions failed")
                // On failure the list empties and errorMessage carries the string resource for the
                // error; searchTerm and impressionId keep their values.
                state.update { it.copy(suggestions = emptyList(), errorMessage = errorMessageProvider.provide(error)) }
            }
        }
    }

    fun onSearchTermSubmitted(searchTerm: String) {
        val term = searchTerm.trim()
        // Blank submissions are ignored: nothing is saved and no navigation event is sent.
        if (term.isEmpty()) return
        search(term, SearchSource.Standard(SearchSource.Standard.Type.TEXT_SEARCH))
    }

    fun onSuggestionClicked(suggestion: String, position: Int) {
        Timber.d("Search suggestion %d picked: %s", position, suggestion)
        // The search takes the source of the list the suggestion came from, read from the current
        // state, so a recent search starts RECENT_SEARCH and an autocomplete row
        // AUTOCOMPLETE_SEARCH_SUGGESTION.
        search(suggestion, state.value.suggestionsSource)
    }

    fun onSuggestionImpression(suggestion: String, sequence: Int) {
        Timber.d("Search suggestion %d shown at %d: %s", sequence, timeProvider.currentTimeMillis(), suggestion)
    }

    private fun search(term: String, source: SearchSource) {
        // Puts the term first, removes older copies that differ only in case, and keeps ten; for
        // example, "Milk" added to ["bread", "milk"] gives ["Milk", "bread"].
        preferenceStore.recentSearchTerms = (listOf(term) + preferenceStore.recentSearchTerms.filterNot { it.equals(term, true) })
            .take(MAX_RECENT_SEARCHES)
        performanceSdk.startSearchTrace()
        // The event carries flowId, the page view this screen was opened from.
        events.trySend(SearchEntryEvent.NavigateToSearchResultsEvent(term, source, flowId))
    }

    /**
     * Reads the recent searches again on each call, so a term saved by search appears the next
     * time the field is cleared.
     */
    private fun recentSearchesState(searchTerm: String, impressionId: Int) = SearchEntryState(
        searchTerm = searchTerm,
        suggestions = preferenceStore.recentSearchTerms,
        suggestionsSource = SearchSource.Standard(SearchSource.Standard.Type.RECENT_SEARCH),
        impressionId = impressionId,
    )

    sealed class SearchEntryEvent {
        data class NavigateToSearchResultsEvent(
            val searchTerm: String,
            val searchType: SearchSource,
            val pageViewId: UUID?,
        ) : SearchEntryEvent()
    }

    /** Makes the view model for the page view it was opened from, through the generated factory. */
    class Factory @Inject constructor(
        repository: Provider<SearchEntryRepository>,
        errorMessageProvider: Provider<ErrorMessageProvider>,
        preferenceStore: Provider<PreferenceStore>,
        performanceMeter: Provider<FirebasePerformanceMeter>,
        analyticsManager: Provider<AnalyticsManager>,
        timeProvider: Provider<TimeProvider>,
        performanceSdk: Provider<PerformanceSDK>,
        isFeatureEnabledUseCase: Provider<IsFeatureEnabledUseCase>,
        config: Provider<Config>,
    ) {
        /**
         * The provider fields are set once, here; create then asks this factory for a view model
         * for each page view id.
         */
        private val factory = SearchEntryViewModel_Factory().apply {
            repositoryProvider = repository
            this.errorMessageProvider = errorMessageProvider
            preferenceStoreProvider = preferenceStore
            performanceMeterProvider = performanceMeter
            analyticsManagerProvider = analyticsManager
            timeProviderProvider = timeProvider
            performanceSdkProvider = performanceSdk
            isFeatureEnabledUseCaseProvider = isFeatureEnabledUseCase
            configProvider = config
        }

        fun create(pageViewId: UUID?): SearchEntryViewModel = factory.get(pageViewId)
    }

    private companion object {
        const val MAX_RECENT_SEARCHES = 10
        const val SUGGESTIONS_TRACE = "search_suggestions"
    }
}
