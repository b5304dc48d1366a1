/*
 * Drives the all-collections screen. It loads collections 20 at a time through
 * GetRecipeCollectionsUseCase and appends each page to those already held in viewState. It exposes
 * Compose state, this page's page-view ID and navigation events. Paging starts in init, and
 * onLoadMore and retryOnError request the next page, with loadJob preventing overlapping loads. A
 * failure before anything has loaded shows the error state. A later failure keeps the list and
 * flags a pagination error.
 */
package com.renmero.mobile.android.feature.recipes.ui.allcollections

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeCollectionItem
import com.renmero.mobile.android.feature.recipes.domain.usecase.GetRecipeCollectionsUseCase
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeCollectionIdReference
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/** All the recipe collections, page by page; a tapped collection opens its details. */
@HiltViewModel
internal class RecipeCollectionsViewModel @Inject constructor(
    private val getRecipeCollections: GetRecipeCollectionsUseCase,
    pageViewEventReporter: PageViewEventReporterHelper,
) : ViewModel(), RecipeCollectionsCallbacks {

    var viewState: RecipeCollectionsViewState by mutableStateOf(RecipeCollectionsLoading)
        private set

    /**
     * Holds the latest page-view ID recorded for RECIPES_COLLECTIONS_LIST, null until one arrives.
     * Collection stops when viewModelScope is cancelled.
     */
    val pageViewIdStateFlow: StateFlow<UUID?> = MutableStateFlow<UUID?>(null).also { flow ->
        pageViewEventReporter.pageViewIdRecords()
            .filter { it.pageId == PageId.RECIPES_COLLECTIONS_LIST }
            .onEach { flow.value = it.pageViewId }
            .launchIn(viewModelScope)
    }

    private val mutablePageEvents = MutableLiveData<Event<RecipeCollectionsPageEvent>>()
    val pageEvents: LiveData<Event<RecipeCollectionsPageEvent>> get() = mutablePageEvents

    private var loadJob: Job? = null

    init {
        loadPage()
    }

    private fun loadPage() {
        // Drops the request while a load is running, so repeated load-more calls do not fetch the
        // same offset twice.
        if (loadJob?.isActive == true) return
        // The offset is the number already loaded, e.g. 40 after two pages, so the next call asks
        // for items 40 to 59.
        val loaded = (viewState as? RecipeCollectionsSuccess)?.collections.orEmpty()
        loadJob = viewModelScope.launch {
            getRecipeCollections.getPage(PAGE_SIZE, loaded.size)
                .onSuccess { page ->
                    val collections = loaded + page.collections
                    // hasMorePages compares the count so far with the server's total: 40 of 45
                    // gives true, 45 of 45 gives false.
                    viewState = RecipeCollectionsSuccess(collections, collections.size < page.totalCount, false)
                }
                .onFailure { error ->
                    Timber.e(error, "Failed to load recipe collections")
                    // When a list is already shown, it is kept and the pagination error is
                    // flagged. Otherwise the error state replaces loading.
                    viewState = (viewState as? RecipeCollectionsSuccess)?.copy(hasPaginationError = true)
                        ?: RecipeCollectionsError
                }
        }
    }

    override fun retryOnError() {
        // Clears the flag, or shows loading, before retrying. loadPage reads its offset from
        // viewState, so a Success state keeps its items and resumes after them.
        viewState = (viewState as? RecipeCollectionsSuccess)?.copy(hasPaginationError = false) ?: RecipeCollectionsLoading
        loadPage()
    }

    override fun onLoadMore() = loadPage()

    override fun onCollectionClick(collectionItem: RecipeCollectionItem, indexOfCollection: Int) {
        // Only the collection's ID is passed on. The index is not used.
        mutablePageEvents.value = Event(RecipeCollectionsPageEvent.NavigateToCollectionDetails(collectionItem.id))
    }

    /**
     * Impressions are not reported on this screen.
     */
    override fun onCollectionImpression(collectionItem: RecipeCollectionItem, collectionSequence: Int?) = Unit

    sealed class RecipeCollectionsPageEvent {
        data class NavigateToCollectionDetails(val collectionId: RecipeCollectionIdReference) : RecipeCollectionsPageEvent()
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
