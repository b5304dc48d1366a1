/*
 * Drives the saved-recipes screen by loading saved recipes page by page through the use case and
 * appending each page to the list already shown in a Compose-observed view state. Recipe-card
 * callbacks ask for more pages, send navigation events through LiveData and record click and
 * impression analytics tied to the current page-view id. That id comes from the page-view
 * reporter's stream, filtered to the saved-recipes page, and each new id resets the set of
 * impressions already sent. A pause sets refreshPending, so the next load restarts from offset
 * zero and replaces the list.
 */
package com.renmero.mobile.android.feature.recipes.ui.savedrecipes

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.feature.recipes.analytics.RecipeItemAnalyticsMapper
import com.renmero.mobile.android.feature.recipes.analytics.event.RecipeItemImpressionEvent
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem
import com.renmero.mobile.android.feature.recipes.domain.usecase.GetSavedRecipesUseCase
import com.renmero.mobile.android.feature.recipes.ui.home.DynamicSaveAndShareUpdateObserver
import com.renmero.mobile.android.feature.recipes.ui.home.SaveAndShareOperationDoneCallback
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper

import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import java.util.UUID

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

import timber.log.Timber

class SavedRecipesViewModel @AssistedInject constructor(
    private val recipesUseCase: GetSavedRecipesUseCase,
    private val analyticsManager: AnalyticsManager,
    private val pageViewEventReporter: PageViewEventReporterHelper,
    private val analyticsMapper: RecipeItemAnalyticsMapper,
    dynamicSaveAndShareUpdateObserver: DynamicSaveAndShareUpdateObserver,
) : ViewModel(), RecipeCardViewCallbacks, SaveAndShareOperationDoneCallback {

    /**
     * Compose mutable state, so composition that reads getViewState recomposes when a load
     * finishes; it starts as Loading.
     */
    private val viewState = mutableStateOf<SavedRecipesViewState>(SavedRecipesLoading)

    /**
     * When true, the next load fetches from offset 0 and replaces the list instead of appending to
     * it; the load coroutine clears it.
     */
    private var refreshPending = false

    /**
     * Lets loadSavedRecipes ignore calls while a load runs, so two appends cannot compute the same
     * offset.
     */
    private var loadJob: Job? = null

    private val mutableEventLiveData = MutableLiveData<Event<SavedRecipesViewModelEvent>>()

    val eventLiveData: LiveData<Event<SavedRecipesViewModelEvent>>
        get() = mutableEventLiveData

    /**
     * Both this flow and pageId stay null until the first saved-recipes page-view record arrives,
     * and until then click and impression analytics are skipped.
     */
    private val pageIdFlow = MutableStateFlow<UUID?>(null)

    private var pageId: UUID? = null

    val publicPageIdFlow = pageIdFlow.asStateFlow()

    // Impressions already reported for the current page view
    private val sentImpressions = hashSetOf<RecipeItemImpressionEvent>()

    /**
     * The page-view subscription and the save-and-share observer are registered before the first
     * load, which starts as soon as the view model is created.
     */
    init {
        subscribeToPageChange()
        dynamicSaveAndShareUpdateObserver.observeDynamicUpdates(viewModelScope, this)
        loadSavedRecipes()
    }

    private fun getSourceLabel() = "${PageId.SAVED_RECIPES.id}: other"

    /**
     * Appends only onto a Success state, for example 50 shown plus 20 new gives 70; after a
     * refresh the state is Loading, so the new page replaces the list rather than duplicating it.
     */
    private fun combineWithCurrentRecipes(newRecipes: List<RecipeItem>): List<RecipeItem> {
        val currentViewState = viewState.value

        return if (currentViewState is SavedRecipesSuccess) {
            currentViewState.recipes + newRecipes
        } else {
            newRecipes
        }
    }

    override fun onNavigateToRecipeHome() {
        mutableEventLiveData.value = Event(SavedRecipesViewModelEvent.NavigateToRecipeHomePage)
    }

    /**
     * Runs the same load as onLoadMore, so without a pending refresh it fetches from the current
     * list size onward.
     */
    override fun onSaveAndShareOperationDone() {
        loadSavedRecipes()
    }

    private fun subscribeToPageChange() {
        pageViewEventReporter.pageViewIdRecords()
            .filter { it.pageId == PageId.SAVED_RECIPES }
            .onEach {
                pageId = it.pageViewId
                // Cleared so that each new page view reports every visible impression again.
                sentImpressions.clear()
                pageIdFlow.emit(it.pageViewId)
            }
            .launchIn(viewModelScope)
    }

    override fun onPaused() {
        // Only marks the state; the reload happens on the next loadSavedRecipes call.
        refreshPending = true
    }

    override fun onLoadMore() {
        loadSavedRecipes()
    }

    override fun onRecipeItemSelected(recipeItem: RecipeItem, indexOfRecipe: Int) {
        // The click is recorded only when a page id is known, and recordEvent's result becomes
        // sourceEventId; the navigation event is sent either way, possibly with a null id.
        val sourceEventId = pageId?.let {
            analyticsManager.recordEvent(
                analyticsMapper.toClickEvent(
                    it,
                    null,
                    recipeItem,
                    getSourceLabel(),
                    indexOfRecipe,
                ),
            )
        }
        mutableEventLiveData.value = Event(
            SavedRecipesViewModelEvent.RecipeItemSelected(
                recipeIdReference = recipeItem.recipeIdReference,
                sourceEventId = sourceEventId,
            ),
        )
    }

    override fun onRecipeItemImpression(recipeItem: RecipeItem, sequence: Int) {
        pageId?.let {
            val impressionEvent = analyticsMapper.toImpressionEvent(
                it,
                recipeItem,
                null,
                null,
                getSourceLabel(),
                sequence,
            )
            // HashSet.add returns false for an equal event already sent in this page view, so
            // repeated impressions of the same item and sequence are recorded once.
            if (sentImpressions.add(impressionEvent)) {
                analyticsManager.recordEvent(
                    impressionEvent,
                )
            }
        }
    }

    fun getViewState(): SavedRecipesViewState = viewState.value

    private fun setViewState(state: SavedRecipesViewState) {
        viewState.value = state
    }

    fun isRefreshPending(): Boolean = refreshPending

    fun setRefreshPending(refresh: Boolean) {
        refreshPending = refresh
    }

    fun loadSavedRecipes() {
        if (loadJob?.isActive == true) {
            return
        }

        // Continue after the already loaded recipes unless a full reload is pending
        val offset = if (getViewState() is SavedRecipesSuccess && !refreshPending) {
            (getViewState() as SavedRecipesSuccess).recipes.size
        } else {
            // For example, with 50 recipes loaded and no refresh pending, offset is 50 and the
            // request covers the next page after them.
            0
        }

        loadJob = viewModelScope.launch {
            // Loading is shown on the first load, after an error or on refresh, while plain
            // pagination keeps the current list visible.
            if (getViewState() !is SavedRecipesSuccess || refreshPending) {
                setViewState(SavedRecipesLoading)
            }

            if (refreshPending) {
                setRefreshPending(false)
            }

            recipesUseCase.execute(PAGE_SIZE, offset)
                .onSuccess { response ->
                    val combinedRecipes = combineWithCurrentRecipes(response.items)
                    // For example, a totalCount of 120 with 100 combined gives shouldLoadMore
                    // true, and reaching 120 turns it false.
                    setViewState(
                        SavedRecipesSuccess(
                            totalRecipes = response.totalCount,
                            recipeItems = combinedRecipes,
                            shouldLoadMore = combinedRecipes.size < response.totalCount,
                            paginationError = false,
                        ),
                    )
                }
                .onFailure { error ->
                    Timber.e(error, "Failed to load saved recipes")
                    // A failed later page keeps the list and flags paginationError, while a
                    // failure with no list yet shows the error state.
                    setViewState(
                        (viewState.value as? SavedRecipesSuccess)?.copy(paginationError = true) ?: SavedRecipesError,
                    )
                }
        }
    }

    /**
     * Does not set refreshPending, so unless a pause marked a refresh it loads the next page like
     * onLoadMore.
     */
    fun refresh() {
        loadSavedRecipes()
    }

    /**
     * Has no assisted parameters; Dagger generates the implementation that supplies every
     * constructor dependency.
     */
    @AssistedFactory
    interface Factory {
        fun create(): SavedRecipesViewModel
    }

    sealed class SavedRecipesViewModelEvent {
        data object BackToHomeEvent : SavedRecipesViewModelEvent()

        data object NavigateToRecipeHomePage : SavedRecipesViewModelEvent()

        data class RecipeItemSelected(
            val recipeIdReference: RecipeIdReference,
            val sourceEventId: UUID?,
        ) : SavedRecipesViewModelEvent()
    }

    companion object {
        /**
         * Number of recipes requested per load; the offset grows by the count actually returned.
         */
        private const val PAGE_SIZE = 50
    }
}
