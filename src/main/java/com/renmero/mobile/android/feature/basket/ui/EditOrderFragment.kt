/*
 * A screen for editing an existing order's basket. It builds its view model from navigation
 * arguments and observes three streams from it: loading state, view state as a Resource, and
 * one-shot BasketEvents. View state is drawn through an injected Epoxy controller in a grid
 * RecyclerView, and events are routed by handleEvent to navigation, dialogs, banners or toasts.
 * Callbacks fitted to the controller in setupRecyclerView send taps back to the view model, which
 * closes the loop. The last basket drawn is cached so an error can redraw it, and the callbacks
 * are nulled again in onDestroyView.
 */
package com.renmero.mobile.android.feature.basket.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.epoxy.EpoxyFopCleaner
import com.renmero.mobile.android.core.util.setToolbarTitle
import com.renmero.mobile.android.core.util.updateToolbar
import com.renmero.mobile.android.core.util.viewBinding
import com.renmero.mobile.android.feature.basket.EditOrderViewModel
import com.renmero.mobile.android.feature.basket.ui.view.BasketGridItemModel_
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopItem
import com.renmero.mobile.android.lib.basket.domain.navigation.EditOrderToOrderDetailsParams
import com.renmero.mobile.android.lib.order.navigation.OrderListParams
import com.renmero.mobile.android.lib.payment.navigation.FailedPaymentsDialogParams
import com.renmero.mobile.android.lib.payment.navigation.UpdateFailedPaymentForResultParams
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.settings.navigation.SettingsParams
import com.renmero.mobile.android.lib.summarywidget.widget.SummaryWidget
import com.renmero.mobile.android.lib.user.navigation.CheckUserDetailsToBookParams
import com.renmero.mobile.android.util.visibleModels
import com.renmero.mobile.feature.basket.R
import com.renmero.mobile.feature.basket.databinding.EditOrderFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BasketBaseFragment::class)
internal class EditOrderFragment : Hilt_EditOrderFragment<EditOrderViewModel>() {

    /**
     * Read only inside createViewModelFactory, which runs lazily when the viewModel delegate first
     * builds the view model, after injection has happened.
     */
    @Inject
    internal lateinit var viewModelFactory: EditOrderViewModel.Factory

    /**
     * The same controller instance has its callbacks set in setupRecyclerView and set back to null
     * in onDestroyView.
     */
    @Inject
    internal lateinit var controller: BasketEditEpoxyController

    private val args: EditOrderFragmentArgs by navArgs()

    /**
     * The factory lambda runs only when no EditOrderViewModel exists yet for this fragment; an
     * existing view model is reused without reading args again.
     */
    override val viewModel by viewModels<EditOrderViewModel> { createViewModelFactory() }

    /**
     * These overrides hand views from the binding to the base fragment, so they resolve through
     * the current binding each time they are read.
     */
    override val summaryView: ComposeView
        get() = binding.summaryView
    override val buttonSummaryWidget: SummaryWidget
        get() = binding.basketSummaryWithButtonWidget

    private val binding by viewBinding(EditOrderFragmentBinding::bind)

    /**
     * Holds the most recent basket passed to showBasket, so the Resource.Error branch of
     * updateState can redraw it; it stays null until a basket has been shown.
     */
    private var lastBasket: BasketViewState.Basket.WithItemsOrEditing? = null

    /**
     * Passes the navigation arguments in a fixed order; items is null when args.instantShopState
     * is absent.
     */
    private fun createViewModelFactory() = ViewModelFactory {
        viewModelFactory.create(
            args.isEditing,
            args.isReordering,
            args.instantShopState?.items,
            args.orderReference,
            args.source
        )
    }

    /**
     * BrowseEvent and ShowBulkQuickAddBottomSheet are ignored here. Every other event maps to one
     * navigation, dialog, banner or toast call.
     */
    private fun handleEvent(event: BasketEvent) {
        when (event) {
            is BasketEvent.CheckoutEvent -> navigateToCheckout(event.orderReference, event.checkoutSource)
            is BasketEvent.BrowseEvent -> Unit
            is BasketEvent.BookSlotEvent -> navigator.navigate(CheckUserDetailsToBookParams(requireActivity(), null, true))
            is BasketEvent.OrdersEvent -> navigator.navigate(OrderListParams(this))
            is BasketEvent.FailedPaymentsWarningEvent -> navigator.navigate(
                FailedPaymentsDialogParams(this, event.failedPayments, screenId)
            )
            is BasketEvent.UpdateFailedPaymentEvent -> navigator.navigate(
                UpdateFailedPaymentForResultParams(this, event.orderReference, 120)
            )
            is BasketEvent.CancelEditBasketEvent -> openSettings()
            is BasketEvent.CancelOrderEvent -> openOrderDetails(event.orderReference)
            BasketEvent.CancelOrderFailedEvent -> showToast()
            is BasketEvent.ThreeDSError -> showErrorBanner(binding.threedsErrorToastbanner, event.error)
            is BasketEvent.ShowProductBottomSheet -> addToShoppingList(event.product, event.source)
            BasketEvent.ShowEmptyBasketDialog -> showEmptyBasketDialog()
            is BasketEvent.ShowPromotion -> navigateToPromotion(event.promotion, event.retailerPromotion, event.listName)
            is BasketEvent.ShowBulkQuickAddBottomSheet -> Unit
            is BasketEvent.ReportBasketPageViewEvent -> reportBasketPageView(event)
            is BasketEvent.OpenProductDetails -> navigateToProductDetail(
                event.product,
                event.productId,
                event.analyticsData,
                event.sequence,
                event.listName
            )
            is BasketEvent.ShowOutOfRangeMessage -> showGenericToast()
            is BasketEvent.LaunchAdBannerDeepLink -> handleAdBannerDeepLink(event)
            is BasketEvent.ShowInvalidSlotDialog -> showInvalidSlotSheet()
        }
    }

    /**
     * The binding is inflated without a parent; the viewBinding delegate used by `binding` later
     * binds to this root view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = EditOrderFragmentBinding.inflate(inflater).root

    /**
     * Hides the summary, the list and any popup so nothing stale shows while the basket reloads.
     */
    private fun showLoadingState() = with(binding) {
        hideSummary()
        recyclerviewItems.visibility = View.GONE
        closePopUp()
    }

    /**
     * Span sizes are worked out from this RecyclerView and copied onto the controller before the
     * GridLayoutManager is created with the same spanCount, so the models and the layout use
     * matching spans.
     */
    private fun setupRecyclerView() = with(binding.recyclerviewItems) {
        val config = calculateSpanAmounts(this)
        controller.spanCount = config.spanCount
        controller.listSpanAmount = config.listSpanAmount
        controller.gridSpanAmount = config.gridSpanAmount

        layoutManager = GridLayoutManager(requireContext(), config.spanCount)
        setController(controller)
        // A new model build listener is added each time this method runs, which is once per
        // onActivityCreated.
        controller.addModelBuildListener(EpoxyFopCleaner(this))
        // Replaces any product callbacks already on the shared controller; onDestroyView sets them
        // back to null.
        controller.productCallbacks = object : ProductCallbacks {
            override fun onPharmacyBadgeClicked() {
                pharmacyBadgeAction.open(screenId, activity)
            }

            override fun onProductSelected(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) {
                viewModel.openProduct(product, sequence, analyticsData)
            }

            // The Compose product card's + and - buttons.
            override fun onProductAdded(product: ProductItem, sequence: Int, productId: ProductId) {
                // A + tap becomes a change of one unit. For example, + on the item at sequence 3
                // calls changeQuantity(1, product,
                // AnalyticsProductListData(controller.analyticsProductList, 3)). A - tap below
                // does the same with -1.
                viewModel.changeQuantity(1, product, AnalyticsProductListData(controller.analyticsProductList, sequence))
            }

            override fun onProductRemoved(product: ProductItem, sequence: Int, productId: ProductId) {
                viewModel.changeQuantity(-1, product, AnalyticsProductListData(controller.analyticsProductList, sequence))
            }

            fun onProductImageClick(product: ProductItem, sequence: Int, productId: ProductId) {
                // no-op
            }

            override fun onProductLongClicked(product: ProductItem, sequence: Int) {
                // no-op
            }

            fun onProductImageLongClick(product: ProductItem, sequence: Int, productId: ProductId) {
                // no-op
            }

            override fun onAddToBasket(
                product: ProductItem,
                sectionEngine: String?,
                analyticsData: AnalyticsProductListData
            ) {
                viewModel.addToBasket(product, analyticsData)
            }

            override fun onAddToShoppingList(product: ProductItem, analyticsData: AnalyticsProductListData) {
                viewModel.addToList(screenId, product, analyticsData)
            }

            override fun onQuantityChanged(
                delta: Int,
                product: ProductItem,
                sectionEngine: String?,
                analyticsData: AnalyticsProductListData
            ) {
                // Unlike the +/- buttons, the delta and the analytics data both come from the
                // caller, and sectionEngine is dropped.
                viewModel.changeQuantity(delta, product, analyticsData)
            }

            override fun onRemoveFromBasket(
                product: ProductItem,
                sectionEngine: String?,
                analyticsData: AnalyticsProductListData
            ) {
                viewModel.removeFromBasket(product, analyticsData)
            }

            override fun onScrollToPosition(position: Int) {
                // Scrolls the list straight to the position, with no animation.
                binding.recyclerviewItems.scrollToPosition(position)
            }

            fun onShowMoreClick() {
                viewModel.onShowMoreClicked()
            }

            fun onHeaderClick() {
                viewModel.onHeaderClicked()
            }

            override fun onPromotionClicked(
                productItem: ProductItem,
                promotionReference: PromotionReference,
                index: Int,
                productListName: String,
                retailerPromotionReference: RetailerPromotionReference
            ) {
                // screenId is passed first; the reference arguments arrive in a different order
                // from this callback's own parameters.
                viewModel.openPromotion(
                    screenId,
                    productItem,
                    index,
                    promotionReference,
                    productListName,
                    retailerPromotionReference
                )
            }

            override fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) {
                viewModel.trackProductImpression(impression, isAlternativeProduct)
            }

            override fun onTimeRestrictedClicked(timeRestrictedToastText: String) {
                viewModel.showTimeRestrictedToast(timeRestrictedToastText)
            }
        }

        // Basket-level actions such as confirming, cancelling, emptying and changing the slot.
        // Most go straight to the view model; instant-shop removal and item info open UI first.
        controller.basketEditCallbacks = object : BasketEditEpoxyController.BasketEditCallbacks {
            override fun onRemoveInstantShopItems(instantShopItems: List<InstantShopItem>) {
                showInstantShopDialog(instantShopItems)
            }

            override fun onProductClick(view: View, item: ProductItem, analyticsData: AnalyticsProductListData) {
                onItemInfoClicked(view, item, analyticsData)
            }

            fun onClearBasketClick() {
                showClearBasketDialog()
            }

            fun onRetryClick() {
                showRetryDialog()
            }

            override fun onEmptyBasketClick() {
                viewModel.emptyBasket()
            }

            override fun onChangeSlot() {
                // Goes to the same destination as BookSlotEvent, but with false as the third
                // argument and an extra fourth argument of true.
                navigator.navigate(CheckUserDetailsToBookParams(requireActivity(), null, false, true))
            }

            override fun onConfirmClick() {
                viewModel.onContinueClicked()
            }

            override fun onCancelEdit() {
                viewModel.cancelEdit()
            }

            override fun onCancelOrder() {
                viewModel.cancelOrder()
            }

            override fun onRemoveRegularItems(regularItems: List<ProductItem>) {
                viewModel.removeAll(regularItems)
            }

            override fun onSwitchLayoutClick() {
                viewModel.switchLayout(screenId)
            }
        }
        // The banner listener is given the view model directly rather than going through the
        // fragment.
        controller.horizontalBannerListener = BasketHorizontalBannerListener(viewModel)
    }

    /**
     * The basket is cached before anything is drawn, so an Error that arrives later can replay it.
     * setData gives the controller the basket, and the popup then reads the controller's current
     * list name.
     */
    private fun showBasket(basket: BasketViewState.Basket.WithItemsOrEditing) {
        lastBasket = basket
        renderBasket(basket)
        binding.recyclerviewItems.visibility = View.VISIBLE
        controller.setData(basket)
        updatePopupItem(basket.products, controller.analyticsProductList.listName, basket.popupItem)
    }

    /**
     * Resource.Loading hides content. Resource.Success draws the basket only when it is a
     * WithItemsOrEditing; any other basket leaves the list as it was. Resource.Error replays
     * lastBasket if there is one and then shows a toast.
     */
    private fun updateState(viewState: Resource<*>) = with(binding) {
        when (viewState) {
            is Resource.Loading -> {
                progressIndicator.visibility = View.VISIBLE
                // Any pending cancel snackbar is dropped when a reload begins.
                snackbarCancel?.cancel()
                showLoadingState()
            }
            is Resource.Success -> {
                progressIndicator.visibility = View.GONE
                (viewState.data as BasketViewState).basket.let { basket ->
                    if (basket is BasketViewState.Basket.WithItemsOrEditing) {
                        showBasket(basket)
                        updateToolbar(this@EditOrderFragment, basket.toolbarConfig)
                    }
                }
            }
            is Resource.Error<*> -> {
                progressIndicator.visibility = View.GONE
                // When no basket has been shown yet, nothing is redrawn and only the toast
                // appears.
                lastBasket?.let { showBasket(it) }
                showToast()
            }
            Resource.Idle -> Unit
        }
    }

    /**
     * Hands the list and the root layout to the base fragment, which uses them for its shared
     * behaviour.
     */
    override fun registerViews() = with(binding) {
        setRecyclerView(recyclerviewItems)
        setRootView(basketRootLayout)
    }

    /**
     * Runs the base tracking first, then reports an impression for each visible
     * BasketGridItemModel_; other kinds of model are skipped.
     */
    override fun trackVisibleProducts() = with(binding) {
        super.trackVisibleProducts()

        visibleModels(recyclerviewItems, basketRootLayout)
            .filterIsInstance<BasketGridItemModel_>()
            .map { it.productInfo }
            .forEach { itemInfo ->
                viewModel.reportImpression(itemInfo)
            }
    }

    /**
     * Uses the edit-order message in place of a generic error text.
     */
    override fun showError() = showErrorMessage(R.string.edit_order_error_message)

    internal fun openSettings() {
        navigator.navigate(SettingsParams(this, true))
    }

    internal fun openOrderDetails(orderReference: OrderReference) {
        navigator.navigate(EditOrderToOrderDetailsParams(this, orderReference))
    }

    /**
     * The refresh is requested before the observers are attached. The observers are bound to
     * viewLifecycleOwner, so they detach when the view is destroyed. The list is set up before
     * onScreenShown is called.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (args.shouldRefresh) {
            viewModel.refreshBasket()
        }
        viewModel.loadingState.observe(viewLifecycleOwner, ::updateBasketLoadingState)
        viewModel.viewState.observe(viewLifecycleOwner, ::updateState)
        viewModel.events.observe(viewLifecycleOwner, EventObserver(::handleEvent))
        setToolbarTitle(getString(R.string.edit_order_title))
        setupRecyclerView()
        // savedInstanceState is passed along with the argument, so the slot expiry can take
        // restored state into account after recreation.
        updateBookedSlotExpiry(savedInstanceState, args.bookedSlotExpiry)
        viewModel.onScreenShown()
    }

    override fun onPause() {
        super.onPause()
        // Lets the view model react each time the screen pauses.
        viewModel.onPaused()
    }

    /**
     * The callbacks are cleared before super.onDestroyView(), so the controller drops its
     * references to this fragment's callbacks while the view still exists.
     */
    override fun onDestroyView() {
        controller.productCallbacks = null
        controller.basketEditCallbacks = null

        super.onDestroyView()
    }

    override fun onStop() {
        // Removes every scroll listener on the list, including any the base fragment added, before
        // the superclass stops.
        binding.recyclerviewItems.clearOnScrollListeners()
        super.onStop()
    }

    /**
     * Both buttons report the choice to the view model with screenId. The basket is cleared only
     * through confirmClearBasket.
     */
    override fun showClearBasketDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.clear_basket_dialog_title)
            .setMessage(getString(R.string.clear_basket_dialog_message))
            .setPositiveButton(getString(R.string.clear_basket_dialog_confirm)) { _, _ ->
                viewModel.confirmClearBasket(screenId)
            }
            .setNegativeButton(getString(R.string.clear_basket_dialog_cancel)) { _, _ ->
                viewModel.cancelClearBasket(screenId)
            }
            .show()
    }

    /**
     * Only the positive button reaches the view model, through retry(). Cancel just dismisses the
     * dialog without telling the view model.
     */
    internal fun showRetryDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.retry_dialog_title))
            .setMessage(getString(R.string.retry_dialog_message))
            .setPositiveButton(getString(R.string.retry_dialog_retry)) { _, _ ->
                viewModel.retry()
            }
            .setNegativeButton(getString(R.string.retry_dialog_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
}
