/*
 * Drives one collection's screen. It loads the collection for the assisted collectionId through
 * GetRecipeCollectionsUseCase and exposes a loading, success, not-found or error state to Compose.
 * It keeps the latest page-view ID for RECIPES_COLLECTION_DETAILS, and analytics impressions and
 * clicks are recorded only once that ID is known. Taps and buttons become events on a LiveData. A
 * tapped recipe carries a RecipeCollection built from this ID and the title the UI passes in.
 * Instances come from the assisted Factory.
 */
package com.renmero.mobile.android.feature.recipes.ui.collections

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.NotFoundException
import com.renmero.mobile.android.feature.recipes.analytics.RecipeItemAnalyticsMapper
import com.renmero.mobile.android.feature.recipes.domain.RecipeCollection
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem
import com.renmero.mobile.android.feature.recipes.domain.usecase.GetRecipeCollectionsUseCase
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeCollectionIdReference
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/** One recipe collection with its recipes; a tapped recipe opens its details, told it came from this collection. */
class RecipesCollectionDetailsViewModel @AssistedInject constructor(
    @Assisted private val collectionId: RecipeCollectionIdReference,
    private val getRecipeCollections: GetRecipeCollectionsUseCase,
    private val analyticsManager: AnalyticsManager,
    private val analyticsMapper: RecipeItemAnalyticsMapper,
    pageViewEventReporter: PageViewEventReporterHelper,
) : ViewModel(), RecipeCardViewCallbacks {

    internal var state: RecipesCollectionDetailsViewState by mutableStateOf(RecipesCollectionDetailsLoading)
        private set

    /**
     * Null until the page-view reporter records this page. The analytics methods below check it
     * before recording.
     */
    private val pageViewIds = MutableStateFlow<UUID?>(null)
    val pageViewIdStateFlow: StateFlow<UUID?> get() = pageViewIds

    private val eventLiveData = MutableLiveData<Event<RecipesCollectionDetailsViewModelEvent>>()

    fun events(): LiveData<Event<RecipesCollectionDetailsViewModelEvent>> = eventLiveData

    init {
        // Listening starts before the first load and lasts as long as viewModelScope.
        pageViewEventReporter.pageViewIdRecords()
            .filter { it.pageId == PageId.RECIPES_COLLECTION_DETAILS }
            .onEach { pageViewIds.value = it.pageViewId }
            .launchIn(viewModelScope)
        load()
    }

    private fun load() {
        // Set first so a retry replaces an error with the loading state while the request runs.
        state = RecipesCollectionDetailsLoading
        viewModelScope.launch {
            // A NotFoundException gets its own state. Every other failure gets the general error.
            state = getRecipeCollections.getDetails(collectionId).fold(
                onSuccess = { RecipesCollectionDetailsSuccess(it) },
                onFailure = { if (it is NotFoundException) RecipesCollectionDetailsNotFoundExceptionError else RecipesCollectionDetailsError },
            )
        }
    }

    /**
     * A retry reloads the whole collection through load.
     */
    fun retryOnError() = load()

    fun goToHome() {
        eventLiveData.value = Event(RecipesCollectionDetailsViewModelEvent.BackToHomeEvent)
    }

    /**
     * Pairs this screen's collection ID with the name the UI shows, for analytics and navigation.
     */
    private fun collection(name: String) = RecipeCollection(collectionId.id, name)

    override fun onRecipeAdded(recipeItem: RecipeItem, collectionName: String, sequence: Int) {
        // Without a page-view ID the impression is dropped, not queued.
        val pageViewId = pageViewIds.value ?: return
        analyticsManager.recordEvent(
            analyticsMapper.toImpressionEvent(pageViewId, recipeItem, collection(collectionName), null, SOURCE, sequence),
        )
    }

    override fun onRecipeOpened(recipeItem: RecipeItem, collectionTitle: String, indexOfRecipe: Int) {
        // sourceEventId is the value recordEvent returns for the click, or null when no page-view
        // ID is known. In that case no click is recorded, but navigation still happens.
        val sourceEventId = pageViewIds.value?.let {
            analyticsManager.recordEvent(
                analyticsMapper.toClickEvent(it, collection(collectionTitle), recipeItem, SOURCE, indexOfRecipe),
            )
        }
        eventLiveData.value = Event(
            RecipesCollectionDetailsViewModelEvent.RecipeItemSelected(recipeItem.id, collection(collectionTitle), sourceEventId),
        )
    }

    override fun onActionClicked() {
        eventLiveData.value = Event(RecipesCollectionDetailsViewModelEvent.NavigateToRecipeHomePage)
    }

    @AssistedFactory
    interface Factory {
        /**
         * The collection ID is supplied at creation, and every other dependency comes from
         * injection.
         */
        fun create(collectionId: RecipeCollectionIdReference): RecipesCollectionDetailsViewModel
    }

    sealed class RecipesCollectionDetailsViewModelEvent {
        data object BackToHomeEvent : RecipesCollectionDetailsViewModelEvent()

        data object NavigateToRecipeHomePage : RecipesCollectionDetailsViewModelEvent()

        data class RecipeItemSelected(
            val recipeId: RecipeIdReference,
            val recipeCollection: RecipeCollection,
            val sourceEventId: UUID?,
        ) : RecipesCollectionDetailsViewModelEvent()
    }

    private companion object {
        /**
         * The analytics source label is the page's ID followed by ": other".
         */
        val SOURCE = "${PageId.RECIPES_COLLECTION_DETAILS.id}: other"
    }
}
