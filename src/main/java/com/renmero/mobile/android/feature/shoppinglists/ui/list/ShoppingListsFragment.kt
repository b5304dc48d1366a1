/*
 * Shows the user's shopping lists in an Epoxy-driven RecyclerView and turns view-model output into
 * screens, dialogs and snackbars. Taps flow from controller callbacks into ShoppingListsViewModel,
 * which answers through a state LiveData drawn by renderState and an event LiveData dispatched by
 * handleEvent. The fragment keeps the latest page view id from onPageViewIdChanged and passes it
 * on to the create-list dialog, list actions and add-all requests. List impressions are gathered
 * while the fragment is started and handed to the view model on stop. The controller must be
 * assigned in onViewCreated before any state is rendered or the view is destroyed.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.google.android.material.snackbar.Snackbar
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.AddShoppingListToBasketResult
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.navigation.OldNavigationRoute
import com.renmero.mobile.android.core.common.navigation.OldNavigator
import com.renmero.mobile.android.core.common.navigation.OldShoppingNavigator
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator
import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider
import com.renmero.mobile.android.core.util.archcomponents.exhaustive
import com.renmero.mobile.android.core.util.epoxy.RecyclerViewSpacingsHolder
import com.renmero.mobile.android.core.util.viewBinding
import com.renmero.mobile.android.feature.shoppinglists.R
import com.renmero.mobile.android.feature.shoppinglists.databinding.FragmentShoppingListsBinding
import com.renmero.mobile.android.feature.shoppinglists.ui.list.ShoppingListsViewModel.ShoppingListsEvent
import com.renmero.mobile.android.feature.shoppinglists.ui.list.ShoppingListsViewModel.ShoppingListsState
import com.renmero.mobile.android.feature.shoppinglists.ui.list.mapper.ShoppingListPresentationMapper
import com.renmero.mobile.android.lib.basket.domain.navigation.BasketParams
import com.renmero.mobile.android.lib.favorites.di.FavoritesContainer
import com.renmero.mobile.android.lib.favorites.di.FavoritesContainerResolver
import com.renmero.mobile.android.lib.missingitems.domain.model.AddAllToBasketResult
import com.renmero.mobile.android.lib.missingitems.navigation.MissingItemsFragmentNavigationParams
import com.renmero.mobile.android.lib.missingitems.ui.MissingItemsNavigationEvent
import com.renmero.mobile.android.lib.search.navigation.SearchEntryParams
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventReporter
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class ShoppingListsFragment :
    Hilt_ShoppingListsFragment(R.layout.fragment_shopping_lists),
    PageViewEventReporter {

    @Inject
    lateinit var shoppingNavigator: ShoppingNavigator

    @Inject
    lateinit var favoritesContainerResolver: FavoritesContainerResolver

    @Inject
    lateinit var navControllerProvider: NavControllerProvider

    @Inject
    lateinit var shoppingListFilter: ShoppingListFilter

    @Inject
    lateinit var presentationMapper: ShoppingListPresentationMapper

    @Inject
    lateinit var spacingsHolder: RecyclerViewSpacingsHolder

    @Inject
    lateinit var controllerProvider: Provider<ShoppingListsEpoxyController>

    @Inject
    lateinit var oldShoppingNavigator: OldShoppingNavigator

    @Inject
    lateinit var navigator: Navigator

    private val viewModel by viewModels<ShoppingListsViewModel>()

    /**
     * Resolving is deferred until favoritesContainer is first read, which only happens in
     * onPageViewIdChanged; the resolver may return null, and then page view ids are simply not
     * forwarded to favorites.
     */
    private val favoritesContainerLazy = lazy {
        createFavoritesContainer()
    }

    private fun createFavoritesContainer(): FavoritesContainer? {
        return favoritesContainerResolver.resolve(this)
    }

    private val favoritesContainer by favoritesContainerLazy

    /**
     * Stays null until onPageViewIdChanged runs, and is passed as-is, possibly null, to dialogs,
     * list actions and add-all.
     */
    private var pageViewId: UUID? = null

    /**
     * With replay 1, a collector that subscribes through pageViewEvents after an emit still
     * receives the most recent page view event.
     */
    private val pageViewEventFlow = MutableSharedFlow<PageViewEvent>(
        replay = 1,
    )

    private val visibilityTracker = EpoxyVisibilityTracker()

    private val binding by viewBinding(FragmentShoppingListsBinding::bind)

    /**
     * Assigned only in onViewCreated; renderState and onDestroyView read it, so reaching either
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var controller: ShoppingListsEpoxyController

    /**
     * Asks the filter which components are on screen in the recycler view right now and records
     * each one, so items already visible before the tracker is attached in onStart are still
     * counted.
     */
    private fun recordImpressions() {
        with(shoppingListFilter) {
            for (item in visibleComponents(binding.recyclerView)) {
                viewModel.addImpression(item)
            }
        }
    }

    /**
     * Emitting happens in a coroutine tied to the fragment's lifecycleScope, so a pending emit is
     * cancelled when the fragment is destroyed.
     */
    private fun reportPageView() {
        lifecycleScope.launch {
            pageViewEventFlow.emit(
                PageViewEvent(
                    pageId = PageId.SHOPPING_LISTS,
                ),
            )
        }
    }

    override fun pageViewEvents(): MutableSharedFlow<PageViewEvent> = pageViewEventFlow

    private fun showCreateListDialog() {
        oldShoppingNavigator.navigate(
            OldNavigator.NavigationParams(
                route = OldNavigationRoute.ListDialog,
                fragment = this,
                args = pageViewId,
            ),
        )
    }

    private fun openListActions(listId: ListReference, listName: String) {
        oldShoppingNavigator.navigate(
            OldNavigator.NavigationParams(
                route = OldNavigationRoute.ListActions,
                fragment = this,
                args = ShoppingListActionsArgs(
                    listId = listId,
                    listName = listName,
                    pageViewId = pageViewId,
                ),
            ),
        )
    }

    private fun openListDetail(listId: ListReference) {
        oldShoppingNavigator.navigate(
            OldNavigator.NavigationParams(
                route = OldNavigationRoute.ListDetail,
                fragment = this,
                args = listId,
            ),
        )
    }

    private fun openSearch(pageViewId: UUID?) {
        navigator.navigate(
            SearchEntryParams(
                from = requireContext(),
                pageViewId = pageViewId,
            ),
        )
    }

    /**
     * Each event maps to exactly one action; GoToSearch uses the page view id carried by the
     * event, while the dialog and list-actions routes read the fragment's stored pageViewId.
     */
    private fun handleEvent(event: ShoppingListsEvent) {
        exhaustive(
            when (event) {
                is ShoppingListsEvent.ShowCreateListDialog -> showCreateListDialog()
                is ShoppingListsEvent.GoToSearch -> openSearch(event.pageViewId)
                is ShoppingListsEvent.GoToListDetail -> openListDetail(event.listId)
                is ShoppingListsEvent.GoToListActions -> openListActions(
                    event.listId,
                    event.listName,
                )
                is ShoppingListsEvent.GoToBasket -> shoppingNavigator.navigate(
                    BasketParams(
                        activity = requireActivity(),
                    ),
                )
                is ShoppingListsEvent.ShowPopUpError -> SnackbarBuilder(
                    requireView()
                ).duration(
                    Snackbar.LENGTH_SHORT,
                ).message(
                    event.msg,
                ).show()
                is ShoppingListsEvent.GoToMissingItems -> goToMissingItems(shoppingNavigator, event.result)
                is ShoppingListsEvent.ReportPageViewEvent -> reportPageView()
            }
        )
    }

    /**
     * The progress bar shows only while Loading; the list stays visible for ListView, Empty and
     * Error so the controller can draw the empty and error content there, and any other state
     * hides it. The controller is given every state, Loading included.
     */
    private fun renderState(viewState: ShoppingListsState) {
        binding.progressBar.visibility =
            if (viewState is ShoppingListsState.Loading) View.VISIBLE else View.GONE

        binding.recyclerView.visibility = when (viewState) {
            is ShoppingListsState.ListView -> View.VISIBLE
            is ShoppingListsState.Empty -> View.VISIBLE
            is ShoppingListsState.Error -> View.VISIBLE
            else -> View.GONE
        }

        controller.setData(viewState)
    }

    private fun onRetry() {
        viewModel.loadLists(true)
    }

    /**
     * Routed through the fragment rather than straight to the view model because the request needs
     * the stored page view id.
     */
    private fun addAllToBasket(list: ListReference) {
        viewModel.addAllToBasket(
            sourcePageViewId = pageViewId,
            listId = list
        )
    }

    /**
     * Listeners set on this controller in onViewCreated are cleared once the view is gone; the
     * next onViewCreated takes a controller from the provider and wires it again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        controller.removeListeners()
    }

    /**
     * A page view is reported on every resume.
     */
    override fun onResume() {
        super.onResume()
        reportPageView()
        // Notifies the view model once, on the first state that is no longer loading
        viewModel.state.observe(
            viewLifecycleOwner,
            object : Observer<ShoppingListsState> {
                // Since a fresh observer is added on every resume and LiveData delivers its
                // current value to a new active observer, the count update runs once per resume
                // when the state has already left Loading, not once per fragment.
                override fun onChanged(value: ShoppingListsState) {
                    if (value !is ShoppingListsState.Loading) {
                        viewModel.updateTotalCountAttribute()
                        viewModel.state.removeObserver(this)
                    }
                }
            },
        )
    }

    /**
     * Visible items are recorded before the tracker is attached, so the ones on screen at start
     * are captured without waiting for a scroll.
     */
    override fun onStart() {
        super.onStart()
        recordImpressions()
        visibilityTracker.attach(binding.recyclerView)
    }

    /**
     * The tracker is detached first, then the impressions collected while started are reported to
     * the view model.
     */
    override fun onStop() {
        super.onStop()
        visibilityTracker.detach(binding.recyclerView)
        viewModel.reportImpressions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Retry and add-all go through fragment methods; the other callbacks go straight to the
        // view model, and list impressions from the controller feed the same addImpression path as
        // recordImpressions.
        controller = controllerProvider.get().apply {
            onRetryClicked { onRetry() }
            onCreateListClicked(viewModel::onCreateListClicked)
            onSearchClicked(viewModel::onSearchClicked)
            onMoreClicked(viewModel::onListActionsClicked)
            onViewListClicked(viewModel::onListClicked)
            onAddAllClicked { addAllToBasket(it) }
            onListImpression(viewModel::addImpression)
        }

        binding.recyclerView.setController(controller)

        // Bound to viewLifecycleOwner so rendering stops with the view and never touches a
        // destroyed binding.
        viewModel.state.observe(viewLifecycleOwner) { viewState ->
            renderState(viewState)
        }

        // Events are handed to handleEvent through the project's EventObserver wrapper.
        viewModel.events.observe(
            viewLifecycleOwner,
            EventObserver { event ->
                handleEvent(event)
            },
        )
    }

    /**
     * Passed as the args of the ListActions route; pageViewId is null when no page view has been
     * reported yet.
     */
    data class ShoppingListActionsArgs(
        val listId: ListReference,
        val listName: String,
        val pageViewId: UUID?,
    )

    /**
     * The id is stored for later navigation, passed to the view model, and forwarded to favorites;
     * the first call here is what triggers resolving the favorites container.
     */
    override fun onPageViewIdChanged(pageViewId: UUID) {
        this.pageViewId = pageViewId
        viewModel.onPageViewReported(pageViewId)
        favoritesContainer?.onPageViewIdChanged(pageViewId)
    }
}

/** Opens the missing items of a list put in the basket: what went in, and what could not. */
internal fun Fragment.goToMissingItems(shoppingNavigator: ShoppingNavigator, result: AddShoppingListToBasketResult) {
    // The message is formatted with added count then total count, so a result of 3 added out of 5
    // fills the string's two arguments with 3 and 5; the result's missing items become the
    // unavailable items shown, and GoToBasket is the navigation event handed along.
    val itemsResult = AddAllToBasketResult(
        missingItemsNavigationEvent = MissingItemsNavigationEvent.GoToBasket,
        errorMessage = getString(R.string.shopping_lists_missing_items_title),
        itemsAddedMessage = getString(
            R.string.shopping_lists_missing_items_message,
            result.addedItemsCount,
            result.totalItemsCount,
        ),
        unavailableItems = result.missingItems,
    )
    // The fragment itself is passed in the params alongside the built result.
    shoppingNavigator.navigate(
        MissingItemsFragmentNavigationParams(
            fragment = this,
            addAllToBasketResult = itemsResult,
        )
    )
}
