/*
 * Holds the home page's state and events for its screen. Loading runs as one job at a time: a
 * fetch returns early while a load is running, and a refresh cancels the running load first. Page
 * view ids for this page arrive from the reporter and gate analytics, so clicks and impressions
 * are recorded only once one has come. Taps post the latest event into a state flow, and the
 * save-and-share observer calls back into this model to reload.
 */
package com.renmero.mobile.android.feature.recipes.ui.home

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.util.archcomponents.EventState
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.analytics.RecipeItemAnalyticsMapper
import com.renmero.mobile.android.feature.recipes.domain.RecipeCollection
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeCollectionItem
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem
import com.renmero.mobile.android.feature.recipes.domain.usecase.GetRecipesHomePageDetailsUseCase
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeCollectionIdReference
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The recipes home page: its groups from GET v1/recipes/home-page, reloaded when a recipe is saved or taken out of
 * the saved recipes; each tap becomes an event that [navigate] turns into the screen it opens.
 */
@HiltViewModel
class RecipesHomePageViewModel @Inject constructor(
    private val getRecipesHomePageDetails: GetRecipesHomePageDetailsUseCase,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val analyticsManager: AnalyticsManager,
    private val analyticsMapper: RecipeItemAnalyticsMapper,
    private val notificationController: NotificationController,
    private val resources: Resources,
    pageViewEventReporter: PageViewEventReporterHelper,
    dynamicSaveAndShareUpdateObserver: DynamicSaveAndShareUpdateObserver,
) : ViewModel(), RecipesHomePageCallbacks, SaveAndShareOperationDoneCallback {

    /**
     * Only this class writes the state; each change copies the current value, so fields it does
     * not set keep their values.
     */
    private val mutablePageState = MutableStateFlow(RecipesHomePageState())
    internal val pageState: StateFlow<RecipesHomePageState> = mutablePageState.asStateFlow()

    /**
     * Holds only the latest event, so a new post replaces one not yet handled; null means no event
     * yet.
     */
    private val mutableEvents = MutableStateFlow(EventState<RecipeHomePageEvent>(null))
    val events: StateFlow<EventState<RecipeHomePageEvent>> = mutableEvents.asStateFlow()

    val notificationData: StateFlow<NotificationData?> get() = notificationController.notificationFlow

    /**
     * Null until the reporter records a view of the home page; each later record replaces it.
     */
    private val pageViewIds = MutableStateFlow<UUID?>(null)
    val pageViewIdStateFlow: StateFlow<UUID?> = pageViewIds.asStateFlow()

    private var loadJob: Job? = null
    /**
     * Set once the screen reports it was seen; together with loaded details, it decides whether a
     * save or unsave triggers a reload.
     */
    private var viewed = false

    /**
     * Both collections run in viewModelScope, so they stop when the model is cleared; passing this
     * makes onSaveAndShareOperationDone the observer's callback.
     */
    init {
        pageViewEventReporter.pageViewIdRecords()
            .filter { it.pageId == PageId.RECIPES_HOME_PAGE }
            .onEach { pageViewIds.value = it.pageViewId }
            .launchIn(viewModelScope)
        dynamicSaveAndShareUpdateObserver.observeDynamicUpdates(viewModelScope, this)
    }

    /**
     * Copies the flag's value at the time of the call into the page state; it is not kept in sync
     * afterwards.
     */
    fun fetchIsAddToMealPlannerFalseDoorEnabledToggle() {
        mutablePageState.value = mutablePageState.value.copy(
            isAddToMealPlannerFalseDoorEnabled = isFeatureEnabled.isFeatureEnabled(FeatureFlag.MEAL_PLANING_FALSE_DOOR),
        )
    }

    /** Loads the page; while it is shown, a reload keeps the groups on screen until the new ones come. */
    fun fetchRecipesHomePageDetails() {
        // A call made while a load is running is dropped, so repeated retries don't start parallel
        // requests.
        if (loadJob?.isActive == true) return
        // The loading state shows only when no groups are held, that is on a first load or after a
        // failed one.
        if (mutablePageState.value.recipesHomePageDetails == null) {
            mutablePageState.value = mutablePageState.value.copy(isLoading = true, hasError = false)
        }
        loadJob = viewModelScope.launch {
            getRecipesHomePageDetails.execute()
                .onSuccess { details ->
                    mutablePageState.value = mutablePageState.value.copy(
                        recipesHomePageDetails = details,
                        isLoading = false,
                        hasError = false,
                    )
                }
                .onFailure {
                    // A failed reload keeps the groups and shows no error; the error shows only
                    // when nothing was ever loaded.
                    mutablePageState.value = mutablePageState.value.copy(
                        isLoading = false,
                        hasError = mutablePageState.value.recipesHomePageDetails == null,
                    )
                }
        }
    }

    fun markRecipesHomePageAsViewed() {
        viewed = true
    }

    override fun onSaveAndShareOperationDone() {
        // Reloads when the page was viewed or already holds groups; before either, nothing is
        // shown yet, so the first load will bring the change.
        if (viewed || mutablePageState.value.recipesHomePageDetails != null) fetchRecipesHomePageDetails()
    }

    fun onKeepMeUpdatedAboutMealPlanner() {
        viewModelScope.launch {
            notificationController.showNotification(
                status = NotificationData.Status.SUCCESS,
                text = resources.getString(R.string.meal_planner_keep_me_updated_confirmation),
                showCloseButton = true,
            )
        }
    }

    private fun post(event: RecipeHomePageEvent) {
        mutableEvents.value = EventState(event)
    }

    /**
     * Returns whatever recordEvent returns for the click, or null while no page view id has
     * arrived; the label joins page id and group name, like "<page id>: Trending" for a group
     * named Trending.
     */
    private fun reportClick(recipeItem: RecipeItem, recipeCollection: RecipeCollection?, group: RecipeGroupAnalyticsData, sequence: Int) =
        pageViewIds.value?.let {
            analyticsManager.recordEvent(analyticsMapper.toClickEvent(it, recipeCollection, recipeItem, "${PageId.RECIPES_HOME_PAGE.id}: ${group.name}", sequence))
        }

    override fun onRecipeClick(
        recipeItem: RecipeItem,
        recipeCollection: RecipeCollection?,
        groupAnalyticsData: RecipeGroupAnalyticsData,
        sequence: Int,
    ) {
        // Reported before posting, so the navigation event carries the click's source event id.
        val sourceEventId = reportClick(recipeItem, recipeCollection, groupAnalyticsData, sequence)
        post(RecipeHomePageEvent.NavigateToRecipeDetails(recipeItem.id, recipeCollection, sourceEventId))
    }

    /**
     * Turns the collection item into a collection of its id and name, keeps null as null, and
     * reuses the recipe click path with the recipe's index as its sequence.
     */
    override fun onRecipeInCollectionClick(
        recipeItem: RecipeItem,
        groupAnalyticsData: RecipeGroupAnalyticsData,
        recipeCollectionItem: RecipeCollectionItem?,
        indexOfRecipe: Int,
    ) = onRecipeClick(
        recipeItem,
        recipeCollectionItem?.let { RecipeCollection(it.id.id, it.name) },
        groupAnalyticsData,
        indexOfRecipe,
    )

    override fun onRecipeItemImpression(
        recipeItem: RecipeItem,
        recipeCollection: RecipeCollection?,
        groupAnalyticsData: RecipeGroupAnalyticsData,
        sequence: Int,
    ) {
        // Impressions that arrive before the first page view id are dropped, not queued; unlike
        // clicks, the group name and page id go in as separate values.
        val pageViewId = pageViewIds.value ?: return
        analyticsManager.recordEvent(
            analyticsMapper.toImpressionEvent(
                pageViewId, recipeItem, recipeCollection, groupAnalyticsData.name, PageId.RECIPES_HOME_PAGE.id, sequence,
            ),
        )
    }

    /**
     * Collection taps, on the body or the header, only post navigation to the collection's
     * details; nothing is recorded.
     */
    override fun onCollectionClick(
        collectionItem: RecipeCollectionItem,
        groupAnalyticsData: RecipeGroupAnalyticsData,
        indexOfCollection: Int?,
    ) = post(RecipeHomePageEvent.NavigateToCollectionDetails(collectionItem.id))

    override fun onCollectionHeaderClick(
        collectionItem: RecipeCollectionItem,
        collectionName: String,
        groupAnalyticsData: RecipeGroupAnalyticsData,
        collectionSequence: Int?,
    ) = post(RecipeHomePageEvent.NavigateToCollectionDetails(collectionItem.id))

    override fun onSearchClicked() = post(RecipeHomePageEvent.NavigateToRecipeSearchEvent)

    override fun onMealPlannerClicked() = post(RecipeHomePageEvent.ShowMealPlannerDialogFragment)

    override fun onSavedRecipesSeeAllClicked() = post(RecipeHomePageEvent.NavigateToSavedRecipesEvent)

    override fun onBrowseAllCollectionsClicked() = post(RecipeHomePageEvent.NavigateToAllCollectionsEvent)

    /**
     * Acts as a refresh, so it cancels any running load.
     */
    override fun onEmptyStateAction() = onRefresh()

    override fun onScrollEnd() = Unit

    /**
     * Unlike a refresh, does nothing while a load is running.
     */
    override fun onRetry() = fetchRecipesHomePageDetails()

    /**
     * Cancelling first makes the running job inactive, which clears the early return in fetch, so
     * a refresh always starts a new load.
     */
    override fun onRefresh() {
        loadJob?.cancel()
        fetchRecipesHomePageDetails()
    }

    /**
     * Events the screen turns into navigation or the meal planner dialog; the objects carry
     * nothing, and the classes carry what the next screen needs.
     */
    sealed class RecipeHomePageEvent {
        data object NavigateToAllCollectionsEvent : RecipeHomePageEvent()

        data class NavigateToCollectionDetails(val collectionMetaData: RecipeCollectionIdReference) : RecipeHomePageEvent()

        data class NavigateToRecipeDetails(
            val recipeId: RecipeIdReference,
            val recipeCollection: RecipeCollection?,
            val sourceEventId: UUID?,
        ) : RecipeHomePageEvent()

        data object NavigateToRecipeSearchEvent : RecipeHomePageEvent()

        data object NavigateToSavedRecipesEvent : RecipeHomePageEvent()

        data object ShowMealPlannerDialogFragment : RecipeHomePageEvent()
    }
}
