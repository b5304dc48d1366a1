/*
 * Drives the recipe details screen. It loads one recipe when created, keeps the result as Compose
 * state, and sends one-off navigation and share requests through LiveData. Analytics rely on two
 * inputs that can arrive in either order: the loaded recipe and a page view id from the reporter
 * helper's stream. Whichever of the two arrives second records the detail view event. User actions
 * (save toggle, share, shop for ingredients, meal planner) report a click event tied to the page
 * view, then update state, emit an event or show a notification through the delegated notification
 * controller.
 */
package com.renmero.mobile.android.feature.recipes.ui.details

import android.content.res.Resources
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationObservable
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.NotFoundException
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.analytics.event.MealPlannerFalseDoorDialogDisplayedEvent
import com.renmero.mobile.android.feature.recipes.analytics.event.SaveRecipeClickedEvent
import com.renmero.mobile.android.feature.recipes.analytics.event.ShareRecipeClickedEvent
import com.renmero.mobile.android.feature.recipes.analytics.event.ShopForIngredientsClickedEvent
import com.renmero.mobile.android.feature.recipes.domain.RecipeCollection
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeDetails
import com.renmero.mobile.android.feature.recipes.domain.usecase.GetRecipeDetailsUseCase
import com.renmero.mobile.android.feature.recipes.domain.usecase.NotLoggedInException
import com.renmero.mobile.android.feature.recipes.domain.usecase.SaveRecipeUseCase
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.Event as AnalyticsEvent
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import timber.log.Timber

/**
 * The recipe reference and the optional collection come from the Factory when the screen is
 * created, not from the graph; the collection may be null and is only forwarded to the analytics
 * mapper.
 */
public class RecipeDetailsViewModel @AssistedInject constructor(
    @Assisted private val recipeIdReference: RecipeIdReference,
    @Assisted private val recipeCollection: RecipeCollection?,
    private val getRecipeDetails: GetRecipeDetailsUseCase,
    private val analyticsManager: AnalyticsManager,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
    private val analyticsMapper: RecipeDetailsAnalyticsMapper,
    private val saveRecipeUseCase: SaveRecipeUseCase,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val resources: Resources,
    private val notificationController: NotificationController,
) : ViewModel(),
    RecipeDetailsScreenCallbacks,
    NotificationObservable by notificationController {

    /**
     * Stays null until the helper emits a record for the recipe details page, and each later
     * matching record replaces it; view tracking does nothing while it is null.
     */
    private var pageViewId: UUID? = null

    @AssistedFactory
    public interface Factory {
        public fun create(
            recipeIdReference: RecipeIdReference,
            recipeCollection: RecipeCollection?,
        ): RecipeDetailsViewModel
    }

    /**
     * Holds the latest load so a new load request can be ignored while one is still running.
     */
    private var loadJob: Job? = null

    /**
     * Starts in Loading. Because it is Compose state, any composable reading getState() recomposes
     * when setState replaces the value.
     */
    private val state = mutableStateOf<RecipeDetailsViewState>(RecipeDetailsLoading)
    /**
     * Only ever assigned through value on the main thread. The coroutines that write it run in
     * viewModelScope, which dispatches on the main thread.
     */
    private val events = MutableLiveData<Event<RecipeDetailsViewModelEvent>>()

    /**
     * The load starts before the page view subscription, so a fast load can finish before any page
     * view id is known; tracking covers that case by running again when the id arrives.
     */
    init {
        loadRecipeDetails()
        subscribeToPageChange()
    }

    /**
     * Records only when both the details are loaded and a page view id is known. It is called
     * after a successful load and after each page view record, so a reload that succeeds records
     * the view again under the current id.
     */
    private fun trackRecipeDetailsView() {
        (getState() as? RecipeDetailsSuccess)?.recipeDetails?.let { loadedDetails ->
            pageViewId?.let { pageViewId ->
                val recipeDetailsViewEvent = analyticsMapper.toRecipeDetailsViewEvent(
                    pageViewId,
                    recipeIdReference,
                    loadedDetails,
                    recipeCollection,
                )
                analyticsManager.recordEvent(recipeDetailsViewEvent)
            }
        }
    }

    private fun subscribeToPageChange() {
        // Other pages' records are dropped; the collection lives as long as viewModelScope.
        pageViewEventReporterHelper.pageViewIdRecords().filter {
            it.pageId == PageId.RECIPE_DETAILS
        }.onEach {
            pageViewId = it.pageViewId
            trackRecipeDetailsView()
        }.launchIn(viewModelScope)
    }

    public fun getEventLiveData(): LiveData<Event<RecipeDetailsViewModelEvent>> = events

    public fun getState(): RecipeDetailsViewState = state.value

    public fun emitBackToHomeEvent() {
        events.value = Event(RecipeDetailsViewModelEvent.BackToHomeEvent)
    }

    public fun loadRecipeDetails() {
        // A call while a load is active returns at once. After the job finishes, succeeds or
        // fails, a new load is allowed.
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            // Switching to Loading first means a retry from an error state shows loading again
            // instead of the old error.
            setState(RecipeDetailsLoading)
            getRecipeDetails.execute(recipeIdReference)
                .onSuccess { details ->
                    setState(RecipeDetailsSuccess(details, isFeatureEnabled.isFeatureEnabled(FeatureFlag.MEAL_PLANING_FALSE_DOOR)))
                    trackRecipeDetailsView()
                }.onFailure { e ->
                    Timber.e(e, "Failed to load recipe details")
                    // A NotFoundException gets its own error state; every other failure maps to
                    // the generic error.
                    setState(
                        if (e is NotFoundException) {
                            RecipeDetailsNotFoundExceptionError
                        } else {
                            RecipeDetailsError
                        }
                    )
                }
        }
    }

    public fun reload() {
        loadRecipeDetails()
    }

    private fun setState(state: RecipeDetailsViewState) {
        this.state.value = state
    }

    /**
     * Only shows a success confirmation with a close button; no analytics event or state change
     * happens here.
     */
    public fun onKeepMeUpdatedAboutMealPlanner() {
        viewModelScope.launch {
            showNotification(
                status = NotificationData.Status.SUCCESS,
                text = resources.getString(R.string.meal_planner_keep_me_updated_confirmation),
                showCloseButton = true,
            )
        }
    }

    override fun onSaveRecipe() {
        // Does nothing unless the recipe is loaded.
        val details = (getState() as? RecipeDetailsSuccess)?.recipeDetails ?: return
        // The click event carries isSaved as it was before the toggle, so saveRecipeValue false
        // means the user tapped to save.
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            createSaveRecipeClickedEvent(details, pageViewId)
        }

        (getState() as RecipeDetailsSuccess).also { successState ->
            viewModelScope.launch {
                // The current flag is passed as is. For example, isSaved false calls the use case
                // with false, and on success the state becomes isSaved true and the saved
                // confirmation shows.
                saveRecipeUseCase.execute(recipeIdReference, details.isSaved)
                    .onSuccess {
                        // The new state is copied from the success state captured at tap time,
                        // with only isSaved flipped, so any other field written in between is
                        // replaced by that snapshot.
                        setState(
                            successState.copy(
                                recipeDetails = successState.recipeDetails.copy(
                                    isSaved = !details.isSaved,
                                )
                            )
                        )

                        // Reads back the state just set to pick the message: SUCCESS status for
                        // saved, INFO status for unsaved.
                        if ((getState() as RecipeDetailsSuccess).recipeDetails.isSaved) {
                            showNotification(
                                status = NotificationData.Status.SUCCESS,
                                text = resources.getString(R.string.recipe_saved_confirmation),
                            )
                        } else {
                            showNotification(
                                status = NotificationData.Status.INFO,
                                text = resources.getString(R.string.recipe_unsaved_confirmation),
                            )
                        }
                    }.onFailure { e ->
                        when (e) {
                            is NotLoggedInException -> {
                                // When the user is not logged in, the state is left unchanged and
                                // the screen is asked to open login; other failures are only
                                // logged, with no message to the user.
                                events.value = Event(RecipeDetailsViewModelEvent.LaunchLoginEvent)
                            }
                            else -> {
                                Timber.e(e, "Save/unsave recipe failed with parameter ${details.isSaved}")
                            }
                        }
                    }
            }
        }
    }

    /**
     * The dialog event is emitted before the false door analytics event is reported.
     */
    override fun onAddToMealPlanAction() {
        events.value = Event(RecipeDetailsViewModelEvent.ShowMealPlannerDialogFragment)
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            createMealPlannerFalseDoorEvent(pageViewId)
        }
    }

    /**
     * Every date on the screen uses the short named month format for past dates.
     */
    override fun formatDate(date: DateTime): String {
        return dateAndTimePresentationFormatter.formatDate(date, DateAndTimePresentationFormatter.DateFormat.PAST_SHORT_NAMED_MONTH)
    }

    override fun onShareRecipe() {
        // The share link sent to the screen is the recipe's url, and the analytics event uses its
        // title.
        val details = (getState() as RecipeDetailsSuccess).recipeDetails

        pageViewEventReporterHelper.reportEvent { pageViewId ->
            createShareRecipeClickedEvent(details, pageViewId)
        }
        events.value = Event(RecipeDetailsViewModelEvent.ShareRecipeEvent(details.url))
    }

    /**
     * The name comes from the caller rather than from state; the event sent to the screen carries
     * only the recipe reference.
     */
    override fun onShopForIngredients(recipeName: String) {
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            createShopForIngredientsClickedEvent(recipeName, pageViewId)
        }
        events.value = Event(RecipeDetailsViewModelEvent.ShopForIngredientsEvent(recipeIdReference))
    }

    /**
     * The builders are extensions on the ViewModel so they can read recipeIdReference while being
     * called from within reportEvent lambdas.
     */
    private companion object {

        private fun RecipeDetailsViewModel.createSaveRecipeClickedEvent(details: RecipeDetails, pageViewId: UUID): AnalyticsEvent =
            SaveRecipeClickedEvent(
                recipeId = recipeIdReference.id,
                recipeName = details.title,
                saveRecipeValue = details.isSaved,
                pageViewId = pageViewId,
            )

        private fun RecipeDetailsViewModel.createShareRecipeClickedEvent(details: RecipeDetails, pageViewId: UUID): AnalyticsEvent =
            ShareRecipeClickedEvent(
                recipeId = recipeIdReference.id,
                recipeName = details.title,
                pageViewId = pageViewId,
            )

        private fun RecipeDetailsViewModel.createShopForIngredientsClickedEvent(recipeName: String, pageViewId: UUID): AnalyticsEvent =
            ShopForIngredientsClickedEvent(
                recipeId = recipeIdReference.id,
                recipeName = recipeName,
                pageViewId = pageViewId,
            )

        /**
         * Needs no receiver because the event holds only the page view id.
         */
        private fun createMealPlannerFalseDoorEvent(pageViewId: UUID): AnalyticsEvent = MealPlannerFalseDoorDialogDisplayedEvent(pageViewId)
    }

    /**
     * Requests for the screen to act on once: navigate, share, open login or show the meal planner
     * dialog.
     */
    public sealed class RecipeDetailsViewModelEvent {
        public data class ShopForIngredientsEvent(
            val recipeIdReference: RecipeIdReference,
        ) : RecipeDetailsViewModelEvent()
        public data class ShareRecipeEvent(val recipeLink: String) : RecipeDetailsViewModelEvent()
        public data object BackToHomeEvent : RecipeDetailsViewModelEvent()
        public data object LaunchLoginEvent : RecipeDetailsViewModelEvent()
        public data object ShowMealPlannerDialogFragment : RecipeDetailsViewModelEvent()
    }
}
