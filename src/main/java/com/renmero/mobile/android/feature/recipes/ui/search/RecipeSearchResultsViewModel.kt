/*
 * Pages through search results for one term: creating the model starts the first page, and each
 * later page asks for PAGE_SIZE more, starting at the count already shown, then appends them. Only
 * one load runs at a time, so calls made during a load are ignored. A failure on a later page
 * keeps what is shown and flags it, while a failure before any result shows the error state.
 * Clicks and views are recorded only after a page view id for the search page arrives, and taps
 * leave as one-time events.
 */
package com.renmero.mobile.android.feature.recipes.ui.search

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.feature.recipes.analytics.RecipeItemAnalyticsMapper
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem
import com.renmero.mobile.android.feature.recipes.domain.usecase.GetRecipeSearchResultsUseCase
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/** The recipes found for [searchTerm], page by page; [searchSource] says whether it was typed or a suggestion. */
class RecipeSearchResultsViewModel @AssistedInject constructor(
    @Assisted("searchTerm") private val searchTerm: String,
    @Assisted("searchSource") private val searchSource: String,
    private val getRecipeSearchResults: GetRecipeSearchResultsUseCase,
    private val analyticsManager: AnalyticsManager,
    private val analyticsMapper: RecipeItemAnalyticsMapper,
    pageViewEventReporter: PageViewEventReporterHelper,
) : ViewModel(), RecipeSearchCallbacks {

    /**
     * Compose state, so screens reading it recompose on each change; only this class sets it.
     */
    var viewState: RecipeSearchViewState by mutableStateOf(RecipeSearchLoading)
        private set

    private val pageViewIds = MutableStateFlow<UUID?>(null)
    val pageViewIdStateFlow: StateFlow<UUID?> get() = pageViewIds

    private val eventLiveData = MutableLiveData<Event<RecipeSearchResultsViewModelEvent>>()
    val events: LiveData<Event<RecipeSearchResultsViewModelEvent>> get() = eventLiveData

    private var loadJob: Job? = null

    /**
     * Labels analytics with the page id and the search source, so a searchSource of "typed" gives
     * "<page id>: typed".
     */
    private val source = "${PageId.RECIPES_SEARCH_PAGE.id}: $searchSource"

    init {
        pageViewEventReporter.pageViewIdRecords()
            .filter { it.pageId == PageId.RECIPES_SEARCH_PAGE }
            .onEach { pageViewIds.value = it.pageViewId }
            .launchIn(viewModelScope)
        loadNextPage()
    }

    private fun loadNextPage() {
        if (loadJob?.isActive == true) return
        // Read before the launch, so the offset is the count already shown: with 40 loaded, the
        // request starts at 40.
        val loaded = (viewState as? RecipeSearchSuccess)?.recipes.orEmpty()
        loadJob = viewModelScope.launch {
            getRecipeSearchResults.execute(searchTerm, PAGE_SIZE, loaded.size)
                .onSuccess { page ->
                    val recipes = loaded + page.recipes
                    // More pages remain while fewer results are shown than the total: with 45 in
                    // all, 20 and 40 leave more, and 45 does not.
                    viewState = RecipeSearchSuccess(searchTerm, page.totalCount, recipes, recipes.size < page.totalCount, false)
                }
                .onFailure {
                    viewState = (viewState as? RecipeSearchSuccess)?.copy(hasPaginationError = true) ?: RecipeSearchError
                }
        }
    }

    override fun onLoadNextPage() = loadNextPage()

    override fun retryOnError() {
        // With results, only the pagination error is cleared; without, the screen goes back to
        // loading before the request.
        viewState = (viewState as? RecipeSearchSuccess)?.copy(hasPaginationError = false) ?: RecipeSearchLoading
        loadNextPage()
    }

    override fun onBrowseClicked() {
        eventLiveData.value = Event(RecipeSearchResultsViewModelEvent.BrowseClickedEvent)
    }

    override fun onSearchClicked() {
        eventLiveData.value = Event(RecipeSearchResultsViewModelEvent.NavigateToRecipeSearchEvent)
    }

    /**
     * No collection is passed for search clicks; the click is recorded before the selection event
     * is posted.
     */
    override fun onRecipeClicked(recipeItem: RecipeItem, indexOfRecipe: Int) {
        pageViewIds.value?.let {
            analyticsManager.recordEvent(analyticsMapper.toClickEvent(it, null, recipeItem, source, indexOfRecipe))
        }
        eventLiveData.value = Event(RecipeSearchResultsViewModelEvent.RecipeItemSelected(recipeItem))
    }

    override fun onRecipeViewed(recipeItem: RecipeItem, sequence: Int) {
        val pageViewId = pageViewIds.value ?: return
        // The source label goes where the home page passes its page id, with no collection or
        // group name.
        analyticsManager.recordEvent(analyticsMapper.toImpressionEvent(pageViewId, recipeItem, null, null, source, sequence))
    }

    @AssistedFactory
    interface Factory {
        fun create(@Assisted("searchTerm") searchTerm: String, @Assisted("searchSource") searchSource: String): RecipeSearchResultsViewModel
    }

    sealed class RecipeSearchResultsViewModelEvent {
        data object BrowseClickedEvent : RecipeSearchResultsViewModelEvent()

        data object NavigateToRecipeSearchEvent : RecipeSearchResultsViewModelEvent()

        data class RecipeItemSelected(val recipe: RecipeItem) : RecipeSearchResultsViewModelEvent()
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
