/*
 * Drives the shopping lists screen: it loads the user's lists into a LiveData state, sends
 * one-shot UI and navigation events, and buffers analytics until the screen has a page view id.
 * Lists are fetched on the io scheduler, and the result is handled on the main thread, where it
 * becomes Loading, then ListView, Empty or Error. pageViewId is shared state. It must be set
 * through onPageViewReported before buffered impressions can be sent, and before attributes can be
 * sent straight away. Creating or deleting a list clears pageViewId and asks the UI to report a
 * fresh page view.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.list

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.AddShoppingListToBasketResult
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListActionEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ShoppingList
import com.renmero.mobile.android.core.common.domain.usecase.DynamicListUpdateFlowUseCase
import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.shoppinglists.R
import com.renmero.mobile.android.feature.shoppinglists.analytics.events.ShoppingListEvent
import com.renmero.mobile.android.feature.shoppinglists.usecase.AddListToBasketUseCase
import com.renmero.mobile.android.feature.shoppinglists.usecase.GetListsUseCase
import com.renmero.mobile.android.feature.shoppinglists.usecase.ObserveListActionsUseCase
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID
import javax.inject.Inject

@HiltViewModel
class ShoppingListsViewModel @Inject constructor(
    private val schedulers: AppSchedulers,
    private val analyticsManager: AnalyticsManager,
    private val getLists: GetListsUseCase,
    private val addListToBasket: AddListToBasketUseCase,
    private val resources: Resources,
    dynamicListUpdateFlow: DynamicListUpdateFlowUseCase,
    observeListActions: ObserveListActionsUseCase,
) : AutoClearViewModel() {

    private val stateLiveData = MutableLiveData<ShoppingListsState>()
    private val eventLiveData = MutableLiveData<Event<ShoppingListsEvent>>()
    /**
     * Impressions collected since the last flush; as a HashSet it holds each equal impression
     * once.
     */
    private val reportedImpressions = HashSet<PageComponentEvent.PageComponent>()
    /**
     * Stays null until onPageViewReported; create and delete actions set it back to null.
     */
    private var pageViewId: UUID? = null

    val state: LiveData<ShoppingListsState>
        get() = stateLiveData
    val events: LiveData<Event<ShoppingListsEvent>>
        get() = eventLiveData

    /**
     * Attributes waiting to be sent with the next PageAttributesEvent.
     */
    private val pendingAttributes = mutableSetOf<PageAttributesEvent.Attribute>()

    init {
        // The first load passes false, so it queues no LIST_TOTAL_COUNT attribute; only reloads
        // after updates or actions do.
        loadLists(false)

        viewModelScope.launch {
            dynamicListUpdateFlow().collect {
                // reload lists on every list update
                loadLists(true)
            }
        }
        // Both subscriptions end with autoClear; an Rx error is logged and ends this stream, so
        // later list actions are no longer handled.
        observeListActions
            .observe()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(
                { onListAction(it) },
                { Timber.e(it) }
            )
            .autoClear()
    }

    /**
     * Buffers an impression for reportImpressions to send later as one batch.
     */
    fun addImpression(impression: PageComponentEvent.PageComponent) {
        if (reportedImpressions.contains(impression)) return
        reportedImpressions.add(impression)
    }
    fun loadLists(reportListTotalCount: Boolean) {
        // Set before the request starts, so reloads also show the loading state until
        // onListsLoaded or onListsLoadError replaces it.
        stateLiveData.value = ShoppingListsState.Loading

        getLists
            .execute()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(
                { onListsLoaded(reportListTotalCount, it) },
                { onListsLoadError(it) }
            )
            .autoClear()
    }

    // reports impressions as a single event
    fun reportImpressions() {
        // Without a page view id, nothing is sent and the impressions stay buffered for a later
        // call.
        pageViewId?.let {
            if (reportedImpressions.isNotEmpty()) {
                analyticsManager.recordEvent(PageComponentEvent(it, reportedImpressions.toList()))
                Timber.i("Shopping list impressions: Reporting PageComponentEvent.")
                // Cleared after sending, so the next batch holds only impressions added since.
                reportedImpressions.clear()
            }
        }
    }

    fun updateTotalCountAttribute() {
        // Only ListView and Empty have a count; Loading, Error or an unset state return without
        // queuing anything.
        val listViewCount = when (val currentState = stateLiveData.value) {
            is ShoppingListsState.ListView -> currentState.lists.size
            is ShoppingListsState.Empty -> 0
            else -> return
        }
        // With three lists shown, this yields LIST_TOTAL_COUNT with values ["3"].
        val attribute = PageAttributesEvent.Attribute(
            type = PageAttributesEvent.Attribute.Type.LIST_TOTAL_COUNT,
            values = listOf(listViewCount.toString())
        )
        pendingAttributes.add(attribute)
        // With no page view id yet, the attribute waits in pendingAttributes until
        // onPageViewReported sends it.
        pageViewId?.let {
            reportPageAttributes(it)
        }
    }

    fun reportPageAttributes(pageViewId: UUID) {
        // Records an event even when no attributes are pending, then empties the buffer.
        analyticsManager.recordEvent(PageAttributesEvent(pageViewId, pendingAttributes.toList()))
        pendingAttributes.clear()
    }

    fun onPageViewReported(pageViewId: UUID) {
        this.pageViewId = pageViewId
        // Sends any attributes queued before the page view id was known.
        reportPageAttributes(pageViewId)
    }

    fun addAllToBasket(sourcePageViewId: UUID?, listId: ListReference) {
        // The click event is tracked only with a source page view id, but the ShoppingListEvent
        // below is always recorded.
        if (sourcePageViewId != null) {
            analyticsManager.recordEvent(
                PageEventMapper.trackAddAllToTrolleyClicked(sourcePageViewId, listId)
            )
        }
        analyticsManager.recordEvent(
            ShoppingListEvent(listId, ShoppingListEvent.Action.AllProductsAddedToBasket)
        )
        // The use case gets viewModelScope as well as returning an Rx stream; the result is
        // handled on the main thread.
        addListToBasket
            .addToBasket(viewModelScope, sourcePageViewId, listId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(
                { onAddToBasketSuccess(it) },
                { onAddToBasketError(listId, it) }
            )
            .autoClear()
    }

    fun onCreateListClicked() {
        eventLiveData.value = Event(ShoppingListsEvent.ShowCreateListDialog)
    }

    fun removeDeletedList(deletedListId: ListReference) {
        (stateLiveData.value as? ShoppingListsState.ListView)?.let {
            val listsWithoutDeleted = it.lists.filter { list -> list.id != deletedListId }
            // Removing the last list switches to Empty, so the count attribute then reports 0.
            stateLiveData.value = if (listsWithoutDeleted.isEmpty()) {
                ShoppingListsState.Empty
            } else {
                it.copy(
                    lists = listsWithoutDeleted
                )
            }
            updateTotalCountAttribute()
        }
    }

    fun onListActionsClicked(listId: ListReference, listName: String) {
        eventLiveData.value = Event(ShoppingListsEvent.GoToListActions(listId, listName))
    }

    private fun onAddToBasketSuccess(result: AddShoppingListToBasketResult) {
        // An empty missingItems list leads straight to the basket; otherwise the whole result goes
        // to the missing items screen.
        val event = if (result.missingItems.isEmpty()) {
            ShoppingListsEvent.GoToBasket
        } else {
            ShoppingListsEvent.GoToMissingItems(result)
        }
        eventLiveData.value = Event(event)
    }

    private fun onAddToBasketError(listId: ListReference, e: Throwable) {
        Timber.e(e, "An error occurred while adding list $listId to basket")
        eventLiveData.value = Event(
            ShoppingListsEvent.ShowPopUpError(
                resources.getString(R.string.shopping_lists_add_to_basket_error)
            )
        )
    }

    /**
     * Create and Delete clear pageViewId and ask the UI for a new page view, so attributes queue
     * until that view is reported; Edit keeps the current id.
     */
    private fun onListAction(event: ListActionEvent) {
        when (event.action) {
            ListActionEvent.Action.Create -> {
                pageViewId = null
                eventLiveData.value = Event(ShoppingListsEvent.ReportPageViewEvent)
                loadLists(true)
            }
            ListActionEvent.Action.Edit -> loadLists(true)
            ListActionEvent.Action.Delete -> {
                pageViewId = null
                eventLiveData.value = Event(ShoppingListsEvent.ReportPageViewEvent)
                // A delete updates the state locally instead of loading the lists again.
                removeDeletedList(event.listId)
            }
        }
    }

    private fun onListsLoaded(isListTotalCountReportRequired: Boolean, userLists: List<ShoppingList>) {
        // True as soon as any list has a non-null price.
        val taxIncluded = userLists.any { it.price != null }

        // An empty result becomes Empty rather than a ListView with no items.
        stateLiveData.value = when (userLists.isEmpty()) {
            true -> ShoppingListsState.Empty
            else -> ShoppingListsState.ListView(userLists, taxIncluded)
        }
        // Runs after the state is set, so updateTotalCountAttribute counts the new lists.
        if (isListTotalCountReportRequired) updateTotalCountAttribute()
    }

    private fun onListsLoadError(it: Throwable) {
        Timber.e(it, "An error occurred while loading shopping lists.")
        // Replaces the Loading state, so the screen leaves the loading view on failure.
        stateLiveData.value = ShoppingListsState.Error
    }

    fun onSearchClicked(listId: ListReference) {
        // Tracking needs a page view id, but the GoToSearch event is sent either way and may carry
        // null.
        pageViewId?.let {
            val trackingEvent = PageEventMapper
                .trackEmptyListProductSearchClicked(it, listId)
            analyticsManager.recordEvent(trackingEvent)
        }
        eventLiveData.value = Event(
            ShoppingListsEvent.GoToSearch(pageViewId)
        )
    }

    fun onListClicked(listId: ListReference) {
        eventLiveData.value = Event(ShoppingListsEvent.GoToListDetail(listId))
    }

    /**
     * Screen states held in stateLiveData; ListView always has at least one list, because an empty
     * result uses Empty.
     */
    sealed class ShoppingListsState {

        data class ListView(
            val lists: List<ShoppingList>,
            val taxIncluded: Boolean
        ) : ShoppingListsState()

        object Loading : ShoppingListsState()

        object Error : ShoppingListsState()

        object Empty : ShoppingListsState()
    }

    /**
     * One-shot UI actions, each wrapped in Event when posted to eventLiveData.
     */
    sealed class ShoppingListsEvent {

        class GoToListDetail(
            val listId: ListReference
        ) : ShoppingListsEvent()

        class GoToSearch(
            val pageViewId: UUID?
        ) : ShoppingListsEvent()

        object ReportPageViewEvent : ShoppingListsEvent()

        object ShowCreateListDialog : ShoppingListsEvent()

        data class ShowPopUpError(val msg: String) : ShoppingListsEvent()

        object GoToBasket : ShoppingListsEvent()

        data class GoToMissingItems(
            val result: AddShoppingListToBasketResult
        ) : ShoppingListsEvent()

        class GoToListActions(
            val listId: ListReference,
            val listName: String
        ) : ShoppingListsEvent()
    }
}
