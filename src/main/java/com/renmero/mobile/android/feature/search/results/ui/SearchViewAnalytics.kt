/*
 * Turns the state of a search results screen into analytics and performance events. Callers push
 * values in through the setters, each of which writes a MutableStateFlow, and four coroutines
 * started in init watch those flows and record events once the values they need are present. The
 * page view id gates every one of these reports: the performance stop event also waits for the
 * filters, search view events wait for a suggested term, the no-results report needs a count below
 * one, and catalogue attributes need a result count. reset clears the per-page state so that a new
 * page view id starts the flow-driven reports again, but it leaves the filters-loaded flag as it
 * is.
 */
package com.renmero.mobile.android.feature.search.results.ui

import androidx.compose.runtime.internal.StabilityInferred
import com.renmero.mobile.android.core.common.domain.model.FilterCategory
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.common.reference.CatalogueTagReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.Box
import com.renmero.mobile.android.core.util.time.TimeProvider
import com.renmero.mobile.android.feature.search.SearchSource
import com.renmero.mobile.android.feature.search.analytics.events.CatalogueNoResultsViewEvent
import com.renmero.mobile.android.feature.search.analytics.events.NullSearchEvent
import com.renmero.mobile.android.feature.search.analytics.events.SearchViewEvent
import com.renmero.mobile.android.feature.search.analytics.events.ShowSearchPageEvent
import com.renmero.mobile.android.feature.search.results.domain.model.SearchResult
import com.renmero.mobile.android.lib.performancemonitoring.PerformanceSDK
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.ApplyFilterEvent
import com.renmero.mobile.android.service.analytics.events.ApplySortEvent
import com.renmero.mobile.android.service.analytics.events.EventLocation
import com.renmero.mobile.android.service.analytics.events.performance.PerformanceEvent
import com.renmero.mobile.android.service.analytics.events.products.CatalogueAttributesEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID

@StabilityInferred(parameters = 0)
internal class SearchViewAnalytics(
    scope: CoroutineScope,
    private val analyticsManager: AnalyticsManager,
    private val searchTerm: String,
    private val searchSource: SearchSource,
    private val sourceEventId: UUID?,
    private val filterCategory: FilterCategory?,
    private val timeProvider: TimeProvider,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val performancePocSDK: PerformanceSDK,
) {

    /**
     * A null value means no page view has been set yet, and every flow-driven report skips or
     * waits while it is null.
     */
    private val pageViewIdFlow = MutableStateFlow<UUID?>(null)
    private val resultCountFlow = MutableStateFlow<Int?>(null)
    /**
     * The default sort id, which reset also restores.
     */
    private val sortIdFlow = MutableStateFlow("favorite")
    private val filterGroupsFlow = MutableStateFlow<List<FilterGroup>>(emptyList())
    /**
     * A null value here means no result has arrived yet, while the wrapped value is what reaches
     * the events as the suggested term.
     */
    private val suggestedTermFlow = MutableStateFlow<Box<String>?>(null)
    /**
     * Only true values are acted on, and nothing in this class sets it back to false.
     */
    private var filtersLoadedFlow = MutableStateFlow(false)

    init {
        // Reports the search performance STOP event once the page view id is known and the filters have loaded
        scope.launch {
            // zip pairs the first non-null id with the first true value, and because a StateFlow
            // only emits on change this pairing happens once. For example, setPageViewId(A)
            // followed by markFiltersLoaded() records STOP for A. After reset and
            // setPageViewId(B), the zip waits for a second true value that never arrives.
            pageViewIdFlow
                .filterNotNull()
                .zip(
                    filtersLoadedFlow.filter { it },
                ) { pageViewId, _ ->
                    analyticsManager.recordEvent(
                        PerformanceEvent(
                            pageViewId = pageViewId,
                            timestamp = timeProvider.now(),
                            type = PerformanceEvent.Type.Search(searchTerm),
                            trigger = PerformanceEvent.Trigger.STOP,
                        ),
                    )
                    // The trace is stopped after the stop event has been recorded.
                    performancePocSDK.stopTrace()
                }
                .collect()
        }
        scope.launch {
            // combine emits again whenever any input changes. Calling setSortId("price") after
            // both inputs are set re-records both events with the new sortOrder, while setting the
            // same value again emits nothing.
            combine(
                pageViewIdFlow,
                suggestedTermFlow,
                sortIdFlow,
            ) { pageViewId, suggestedTerm, sortId ->
                if (pageViewId == null || suggestedTerm == null) return@combine null
                // SearchViewEvent carries the suggested term, while ShowSearchPageEvent repeats
                // the user's term and moves the suggestion into recommendedSuggestion.
                SearchViewEvent(
                    pageViewId = pageViewId,
                    initialTerm = searchTerm,
                    suggestedTerm = suggestedTerm.value,
                    searchType = searchSource.toString(),
                    searchPageViewId = sourceEventId,
                    sortOrder = sortId,
                ) to
                    ShowSearchPageEvent(
                        pageViewId = pageViewId,
                        initialTerm = searchTerm,
                        suggestedTerm = searchTerm,
                        recommendedSuggestion = suggestedTerm.value,
                    )
            }.filterNotNull().collect { (searchViewEvent, showSearchPageEvent) ->
                reportSearchView(searchViewEvent, showSearchPageEvent)
            }
        }
        scope.launch {
            // A count of 0, or any negative count, counts as no results. Changing the sort while
            // the count is 0 reports again.
            combine(
                pageViewIdFlow,
                resultCountFlow,
                sortIdFlow,
            ) { pageViewId, resultCount, sortId ->
                if (pageViewId != null && resultCount != null && resultCount < 1) {
                    // A no-results search can therefore also produce search view events from the
                    // collector above if a suggested term was set.
                    reportNullSearch(pageViewId, resultCount, sortId)
                }
            }.collect()
        }
        scope.launch {
            // This runs for any change to these four flows once the id and count are known. For
            // example, a setFilters call made after setResultCount(12) records the event again
            // with the new groups.
            combine(
                pageViewIdFlow,
                resultCountFlow,
                sortIdFlow,
                filterGroupsFlow,
            ) { pageViewId, resultCount, sortId, filterGroups ->
                if (pageViewId == null || resultCount == null) return@combine
                // The second argument is always an empty list, and the category path is null when
                // no filter category was given.
                reportCatalogueAttributes(
                    CatalogueAttributesEvent(
                        pageViewId,
                        emptyList(),
                        CatalogueTagReference.SEARCH,
                        resultCount,
                        sortId,
                        filterGroups,
                        filterCategory?.path,
                    ),
                )
            }.collect()
        }
    }

    /**
     * Only the display term is kept from the result.
     */
    fun setSuggestedTerm(searchResult: SearchResult) {
        suggestedTermFlow.value = Box(searchResult.searchTerms.displayTerm)
    }

    fun setPageViewId(pageViewId: UUID) {
        pageViewIdFlow.value = pageViewId
    }

    /**
     * Returns null before the first setPageViewId call and after reset.
     */
    fun getPageViewId(): UUID? {
        return pageViewIdFlow.value
    }

    fun setResultCount(resultCount: Int) {
        resultCountFlow.value = resultCount
    }

    /**
     * Filters affect only the catalogue attributes report, not the performance stop event, which
     * waits on markFiltersLoaded.
     */
    fun setFilters(filters: List<FilterGroup>) {
        filterGroupsFlow.value = filters
    }

    fun setSortId(sortId: String) {
        sortIdFlow.value = sortId
    }

    fun markFiltersLoaded() {
        filtersLoadedFlow.value = true
    }

    /**
     * Setting the id to null makes the combines emit, but each one returns early, so nothing is
     * reported until a new id arrives.
     */
    fun reset() {
        pageViewIdFlow.value = null
        resultCountFlow.value = null
        sortIdFlow.value = "favorite"
        filterGroupsFlow.value = emptyList()
        suggestedTermFlow.value = null
    }

    /**
     * Recorded at once, independent of the flows above.
     */
    fun trackSortApplied(sortOptionId: String) {
        analyticsManager.recordEvent(
            ApplySortEvent(
                sortOptionId = sortOptionId,
                location = EventLocation.Search,
            ),
        )
    }

    /**
     * Group and total values come from the passed result, not from the filters held in
     * filterGroupsFlow.
     */
    fun trackFilterApplied(searchResult: SearchResult) {
        analyticsManager.recordEvent(
            ApplyFilterEvent(
                location = EventLocation.Search,
                filterGroups = searchResult.filterGroups,
                totalProducts = searchResult.totalCount,
            ),
        )
    }

    private fun reportCatalogueAttributes(event: CatalogueAttributesEvent) {
        analyticsManager.recordEvent(event)
        Timber.i("Reporting CatalogueAttributesEvent.")
    }

    private fun reportNullSearch(
        pageViewId: UUID,
        resultCount: Int,
        sortId: String,
    ) {
        // The no-results view event is recorded first, then the null-search event, then the view
        // events.
        analyticsManager.recordEvent(
            CatalogueNoResultsViewEvent(
                pageViewId = pageViewId,
                initialTerm = searchTerm,
            ),
        )
        Timber.i("Reporting CatalogueNoResultsViewEvent.")

        // The feature flag is read each time this runs, so its value is the one current at
        // reporting time.
        analyticsManager.recordEvent(
            NullSearchEvent(
                searchTermUsed = searchTerm,
                isFeatureEnabled.isEnabled(FeatureFlag.SMART_SEARCH_SUGGESTIONS_RESULTS),
            ),
        )
        Timber.i("Reporting NullSearchEvent.")
        // These view events carry no suggestion, unlike the ones built in init.
        reportSearchView(
            searchViewEvent = SearchViewEvent(
                pageViewId = pageViewId,
                initialTerm = searchTerm,
                suggestedTerm = null,
                searchType = searchSource.toString(),
                searchPageViewId = sourceEventId,
                sortOrder = sortId,
            ),
            showSearchPageEvent = ShowSearchPageEvent(
                pageViewId = pageViewId,
                initialTerm = searchTerm,
                suggestedTerm = searchTerm,
                recommendedSuggestion = null,
            ),
        )
    }

    /**
     * Records the search view event before the show-page event, logging after each one.
     */
    private fun reportSearchView(searchViewEvent: SearchViewEvent, showSearchPageEvent: ShowSearchPageEvent) {
        analyticsManager.recordEvent(searchViewEvent)
        Timber.i("Reporting SearchViewEvent.")
        analyticsManager.recordEvent(showSearchPageEvent)
        Timber.i("Reporting ShowSearchPageEvent.")
    }

    companion object
}
