/*
 * Shows one shopping list: an Epoxy list driven by ShoppingListDetailViewModel, the list's name
 * and a progress bar. The view model is built from the list reference in the fragment's arguments.
 * Its view state is rendered into the title, the spinner and the controller. Its one-off events
 * become a snackbar or a navigation to the actions menu, a product, the basket, missing items,
 * promotions or the add-to-lists sheet. Product card actions reach the view model through
 * productCallbacks, most of them carrying pageViewId. That id stays null until the host reports
 * one after the page view that is emitted on each resume. The controller's handlers are set in
 * onViewCreated and cleared in onDestroyView.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.snackbar.Snackbar
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.navigation.OldNavigationRoute
import com.renmero.mobile.android.core.common.navigation.OldNavigator
import com.renmero.mobile.android.core.common.navigation.OldShoppingNavigator
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator
import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider
import com.renmero.mobile.android.feature.shoppinglists.R
import com.renmero.mobile.android.feature.shoppinglists.ui.detail.ShoppingListDetailEpoxyController
import com.renmero.mobile.android.feature.shoppinglists.ui.detail.ShoppingListDetailViewModel
import com.renmero.mobile.android.feature.shoppinglists.ui.detail.ShoppingListDetailViewModel.ShoppingListDetailEvent
import com.renmero.mobile.android.feature.shoppinglists.ui.detail.ShoppingListDetailsViewState
import com.renmero.mobile.android.feature.shoppinglists.ui.detail.onTimeRestricted
import com.renmero.mobile.android.feature.shoppinglists.ui.list.ShoppingListsFragment.ShoppingListActionsArgs
import com.renmero.mobile.android.lib.basket.domain.navigation.BasketParams
import com.renmero.mobile.android.lib.browse.navigation.PromotionActivityParams
import com.renmero.mobile.android.feature.shoppinglists.ui.list.goToMissingItems
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailParams
import com.renmero.mobile.android.lib.shoppinglists.navigation.ActivityToShoppingListsProductParams
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventReporter
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * A shopping list's detail, opened from the lists tab (OldNavigationRoute.ListDetail): its header with the list's
 * totals and "add all to basket", a card for each product (quantities, favourites, the add-to-lists sheet, the
 * product's page), when the list last changed, and the list's actions menu from the title's More.
 */
@AndroidEntryPoint(Fragment::class)
class ShoppingListDetailFragment :
    Hilt_ShoppingListDetailFragment(R.layout.fragment_shopping_list_detail),
    PageViewEventReporter {

    @Inject
    lateinit var alternativesFragmentDelegate: AlternativesFragmentDelegate

    /**
     * get is called once for each view created, in onViewCreated, and the result is kept in
     * controller.
     */
    @Inject
    lateinit var controllerProvider: Provider<ShoppingListDetailEpoxyController>

    @Inject
    lateinit var navControllerProvider: NavControllerProvider

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var notificationsObserver: NotificationsObserver

    @Inject
    lateinit var oldShoppingNavigator: OldShoppingNavigator

    @Inject
    lateinit var pharmacyBadgeAction: PharmacyBadgeAction

    @Inject
    lateinit var shoppingNavigator: ShoppingNavigator

    /**
     * Takes the list reference. Its only use here is inside the viewModels delegate below.
     */
    @Inject
    lateinit var viewModelFactory: ShoppingListDetailViewModel.Factory

    /**
     * Read from the arguments on every access. The !! throws if the fragment was created without
     * the bundle from args(listId).
     */
    private val listId: ListReference get() = requireArguments().getParcelable(LIST_ID)!!

    /**
     * The factory lambda runs only when no view model exists yet in this fragment's store, so a
     * recreated view or a configuration change reuses the same instance and list.
     */
    private val viewModel: ShoppingListDetailViewModel by viewModels {
        ViewModelFactory(Provider { viewModelFactory.create(listId) })
    }

    /**
     * Null until onPageViewIdChanged runs, so taps and events before then pass null on to the view
     * model and navigators.
     */
    private var pageViewId: UUID? = null

    // Replays the latest page view to the host's collector, which records it and hands back its id.
    private val pageViewEventFlow = MutableSharedFlow<PageViewEvent>(replay = 1)

    override fun pageViewEvents(): MutableSharedFlow<PageViewEvent> = pageViewEventFlow

    /**
     * Keeps the reported id for later callbacks and events, and tracks the list's page attributes
     * against it at once.
     */
    override fun onPageViewIdChanged(pageViewId: UUID) {
        this.pageViewId = pageViewId
        viewModel.trackListPageAttributes(pageViewId)
    }

    /**
     * Set in onViewCreated. Any access before that, such as render running without a view, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: ShoppingListDetailEpoxyController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.requireViewById<EpoxyRecyclerView>(R.id.recyclerView)
        // The handlers are wired before the controller is given to the recycler and the delegate,
        // so the first build already has them.
        controller = controllerProvider.get().apply {
            callbacks = productCallbacks
            // pageViewId is read when the click happens, not when the lambda is made, so a tap
            // after the id arrives carries it.
            onAddAllClicked = { viewModel.addAllProductsToBasket(pageViewId) }
            onRetryClicked = viewModel::loadShoppingList
        }
        alternativesFragmentDelegate.bind(recyclerView, controller)
        recyclerView.setController(controller)
        alternativesFragmentDelegate.attach(recyclerView)
        view.requireViewById<View>(R.id.moreButton).setOnClickListener { viewModel.openListActions() }
        // Observed with viewLifecycleOwner, so rendering stops when the view is destroyed, and a
        // new view receives the current state on observing.
        viewModel.viewState.observe(viewLifecycleOwner, ::render)
        viewModel.events.observe(viewLifecycleOwner, EventObserver(::handleEvent))
        notificationsObserver.observe(viewLifecycleOwner, viewModel)
    }

    override fun onResume() {
        super.onResume()
        // Emits a new page view on every resume, so coming back from the product page or the
        // basket counts as another view of this page.
        lifecycleScope.launch { pageViewEventFlow.emit(PageViewEvent(pageId = PageId.SHOPPING_LIST_DETAIL)) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the handlers once the view is gone. The fragment, and this controller field with
        // it, can stay alive on the back stack, and no tap from old views should reach the view
        // model.
        controller.callbacks = null
        controller.onAddAllClicked = null
        controller.onRetryClicked = null
    }

    private fun render(state: ShoppingListDetailsViewState) {
        val view = requireView()
        // A state with no list yet shows an empty title rather than a stale one.
        view.requireViewById<TextView>(R.id.listName).text = state.shoppingList?.name.orEmpty()
        // On the first load (loading, no list), the spinner shows. A reload while a list is
        // already shown keeps it hidden, and so does a state that is not loading with no list,
        // such as a failed first load.
        view.requireViewById<View>(R.id.progressBar).visibility =
            if (state.isLoading && state.shoppingList == null) View.VISIBLE else View.GONE
        // The controller receives every state, loading ones included, and builds the rows from it.
        controller.setData(state)
    }

    private fun handleEvent(event: ShoppingListDetailEvent) {
        // The actions menu gets the list reference from the arguments, the name from the event and
        // the current page view id. The product page opens from the activity, using the event's
        // contribution as the quantity. The add-to-lists sheet also goes through the activity
        // params, so it lands in the activity's support fragment manager.
        when (event) {
            is ShoppingListDetailEvent.ShowPopUpError -> SnackbarBuilder(requireView()).duration(Snackbar.LENGTH_SHORT).message(event.msg).show()
            is ShoppingListDetailEvent.GoToListActions -> oldShoppingNavigator.navigate(
                OldNavigator.NavigationParams(
                    route = OldNavigationRoute.ListActions,
                    fragment = this,
                    args = ShoppingListActionsArgs(listId, event.listName, pageViewId),
                ),
            )
            is ShoppingListDetailEvent.GoToProduct -> navigator.navigate(
                ProductDetailParams(
                    source = requireActivity(),
                    product = event.item.retailerProductId,
                    quantity = event.contribution,
                    isAlternative = false,
                    promotedCampaign = event.item.promotedCampaign,
                    analyticsData = event.analyticsData,
                    position = null,
                ),
            )
            // Written without is, so GoToBasket is matched by equality as a single object, not by
            // type.
            ShoppingListDetailEvent.GoToBasket -> shoppingNavigator.navigate(BasketParams(activity = requireActivity()))
            is ShoppingListDetailEvent.GoToMissingItems -> goToMissingItems(shoppingNavigator, event.result)
            is ShoppingListDetailEvent.GoToPromotions -> navigator.navigate(
                PromotionActivityParams(requireActivity(), event.promotionReference, event.promotionType, event.sourceEventId),
            )
            is ShoppingListDetailEvent.ShowProductBottomSheet -> navigator.navigate(
                ActivityToShoppingListsProductParams(
                    source = requireActivity(),
                    eventOriginTrace = pageViewId,
                    product = event.item,
                    analyticsData = event.analyticsData,
                ),
            )
        }
    }

    /**
     * Each card action is forwarded to the view model, most with the current pageViewId.
     * Impressions are ignored, and alternatives are loaded by product id alone.
     */
    private val productCallbacks = object : ProductCallbacks {
        override fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) = Unit

        override fun onQuantityChanged(delta: Int, product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
            viewModel.updateProductQuantity(pageViewId, delta, product, addedfromSection = sectionEngine, analyticsData = analyticsData)

        override fun onAddToBasket(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
            viewModel.addProductToBasket(pageViewId, product, sectionEngine, analyticsData)

        override fun onRemoveFromBasket(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
            viewModel.removeProductFromBasket(pageViewId, product, sectionEngine, analyticsData)

        override fun onProductClicked(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) =
            viewModel.openProduct(product, sequence, analyticsData)

        override fun onAddToShoppingList(product: ProductItem, analyticsData: AnalyticsProductListData) =
            viewModel.openProductBottomSheet(pageViewId, product, analyticsData)

        override fun onAlternativesClick(product: ProductItem, sequence: Int, productId: ProductId) =
            viewModel.loadProductAlternatives(productId)

        override fun onAlternativesClosed() = viewModel.requestAlternativesRefresh()

        override fun onTimeRestrictedProductClicked(timeRestrictedToastText: String) {
            // Launched in the view's lifecycle scope, so the work is cancelled if the view is
            // destroyed before it finishes.
            viewLifecycleOwner.lifecycleScope.launch { viewModel.onTimeRestricted(timeRestrictedToastText) }
        }

        // activity is the nullable host property and is passed as it is, together with the
        // possibly null page view id.
        override fun onPharmacyBadgeClicked() = pharmacyBadgeAction(pageViewId, activity)

        override fun onPromotionClicked(
            productItem: ProductItem,
            promotionReference: PromotionReference,
            index: Int,
            productListName: String,
            retailerPromotionReference: RetailerPromotionReference,
        ) = viewModel.openPromotions(pageViewId, productItem, promotionReference, index, productListName, retailerPromotionReference)
    }

    companion object {
        /**
         * The same key is written by args and read by the listId getter. Changing one side alone
         * makes the getter's !! throw.
         */
        private const val LIST_ID = "listId"

        /** The arguments of the detail of the list [listId]. */
        fun args(listId: ListReference) = bundleOf(LIST_ID to listId)
    }
}
