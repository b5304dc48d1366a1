/*
 * Draws the split basket from the view model's uiState and sends every tap back to the view model,
 * which also serves as the product cards' callbacks through SplitProductCallbacks. Each
 * recomposition reads one snapshot of uiState. That snapshot decides between the empty layout and
 * the list, which rows the list holds, and which dialogs are drawn. The removal and empty-basket
 * dialogs are driven only by flags in uiState, and each reports a dismissal or a confirmation back
 * to the view model. SplitProductCallbacks maps the product library's ProductCallbacks onto
 * BasketSplitProductCallbacks and ignores the events this screen doesn't handle.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.basket.domain.model.FailedPayments
import com.renmero.mobile.android.feature.basket.ui.split.callbacks.SmartShopCallbacks
import com.renmero.mobile.android.feature.basket.ui.split.components.ClearBasketConfirmationDialog
import com.renmero.mobile.android.feature.basket.ui.split.components.EmptyTrolleyButton
import com.renmero.mobile.android.feature.basket.ui.split.components.FailedPaymentsLayout
import com.renmero.mobile.android.feature.basket.ui.split.components.RemoveInstantShopButton
import com.renmero.mobile.android.feature.basket.ui.split.components.RemoveInstantShopDialog
import com.renmero.mobile.android.feature.basket.ui.split.components.RemoveRegularItemsButton
import com.renmero.mobile.android.feature.basket.ui.split.components.RemoveRegularItemsDialog
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.compose.HorizontalBanners
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.feature.basket.R

/**
 * The split basket: its checkout groups, each with its products, order summary and checkout button
 * ([checkoutGroups]), the basket page's advert banners, the button that empties the basket, the buttons that take out
 * the products instant shop just added or the regulars, and the removal dialogs they open; a product card's top
 * icons open its add-to-lists sheet. An empty basket shows the empty-basket layout (FailedPaymentsLayout, with the
 * failed-payments alert) instead.
 * An expanded group shows its products in [screenMode] columns.
 */
@Composable
fun BasketSplitScreen(viewModel: BasketSplitViewModel, screenMode: Int) {
    // The by-delegate reads the value here, so every new uiState recomposes this whole function.
    val uiState by viewModel.uiState.collectAsState()
    // remember(viewModel) keeps one adapter per view model, so the cards get the same callbacks
    // object across recompositions.
    val productCallbacks = remember(viewModel) { SplitProductCallbacks(viewModel) }
    // Kept as a State and not read here, so a new page view id recomposes only the code inside
    // FailedPaymentsLayout that reads it.
    val pageViewIdState = viewModel.pageViewId.collectAsState()
    // Built once per view model, like productCallbacks.
    val smartShopCallbacks = remember(viewModel) {
        object : SmartShopCallbacks {
            /**
             * Closing the instant shop card reports it as shown, and continuing reports a tap on
             * it.
             */
            override fun onSmartShopCloseClicked() = viewModel.onSmartShopCardShown()

            override fun onSmartShopContinueClicked() = viewModel.onSmartShopClick()
        }
    }
    // The list, the empty layout and the dialogs are all drawn inside SaltTheme.
    SaltTheme {
        // groupCardConfig() runs inside the theme, and its result goes to every checkout group.
        val cardConfig = groupCardConfig()
        // The spinner shows only while loading with nothing to show; a reload with items keeps the
        // list on screen.
        if (uiState.isLoading && uiState.items.isEmpty()) {
            CircularProgressIndicator()
        }
        // An empty, loaded basket swaps the list for the empty layout. The else branch also covers
        // a basket that is empty but still loading, so the list is drawn then too, with no group
        // rows.
        if (!uiState.isLoading && uiState.items.isEmpty()) {
            // A null failedPayments becomes one with no payments and an empty amount label.
            FailedPaymentsLayout(
                failedPayments = uiState.failedPayments ?: FailedPayments(emptyList(), ""),
                showSmartShop = uiState.shouldShowSmartShopBanner,
                pageViewIdState = pageViewIdState,
                onContinueShoppingClick = { viewModel.onContinueShoppingClicked() },
                onFailedPaymentClick = { orders -> viewModel.onFailedPaymentClicked(orders.filterIsInstance<OrderReference>()) },
                callbacks = smartShopCallbacks,
            )
        } else LazyColumn(Modifier.fillMaxSize()) {
            // The alert row exists only when failedPayments is set and its amount label isn't
            // empty.
            uiState.failedPayments?.takeIf { it.amountLabel.isNotEmpty() }?.let { failedPayments ->
                item(key = "failed_payments") {
                    FailedPaymentsAlert(
                        modifier = Modifier.padding(dimensionResource(R.dimen.dynamic_card_space_between_items)),
                        failedPayments = failedPayments,
                        onFailedPaymentClicked = viewModel::onFailedPaymentClicked,
                    )
                }
            }
            // Rows appear in the order they are added: failed-payments alert, remove-instant-shop,
            // remove-regulars, the groups, banners, then the empty-trolley button.
            if (uiState.shouldShowSmartShopBanner) {
                item(key = "remove_instant_shop") {
                    RemoveInstantShopButton(
                        modifier = Modifier.padding(dimensionResource(R.dimen.dynamic_card_space_between_items)),
                        onClick = viewModel::onRemoveSmartShopItemsClick,
                    )
                }
            }
            if (uiState.shouldShowRegularsBanner) {
                item(key = "remove_regulars") {
                    RemoveRegularItemsButton(
                        modifier = Modifier.padding(dimensionResource(R.dimen.dynamic_card_space_between_items)),
                        onClick = viewModel::onRemoveRegularItemsClick,
                    )
                }
            }
            // isExpandedMap gets a fresh HashMap copy of groupExpanded, so checkoutGroups never
            // holds the state's own map. A group key is turned into a String before it reaches
            // toggleGroupExpanded.
            checkoutGroups(
                groups = uiState.items,
                isExpandedMap = HashMap<Any, Boolean>(uiState.groupExpanded),
                productCallbacks = productCallbacks,
                expandedItemsColumnCount = screenMode,
                removeOutOfStockLoading = uiState.isOutOfStockDialogLoading,
                useComposableSummaryView = uiState.shouldShowComposeSummaryWidget,
                onEmptyOutOfStockClick = viewModel::onEmptyOutOfStockClicked,
                cardConfig = cardConfig,
                onCheckoutClicked = viewModel::onCheckoutClicked,
                onGroupExpandClicked = { groupKey -> viewModel.toggleGroupExpanded(groupKey.toString()) },
            )
            // Banners appear only when the state holds banner state. Their clicks, loads and state
            // changes all go back to the view model.
            uiState.horizontalBannerState?.let { bannerState ->
                item(key = "horizontal_banner") {
                    HorizontalBanners(
                        modifier = Modifier.padding(dimensionResource(R.dimen.dynamic_card_space_between_items)),
                        horizontalBannerState = bannerState,
                        onBannerClick = viewModel::onBannerClicked,
                        onBannerLoaded = viewModel::onBannerShown,
                        onHorizontalBannerStateChange = viewModel::onBannerStateChanged,
                    )
                }
            }
            // Needed because the list branch can run with no items while loading; the button is
            // left out then.
            if (uiState.items.isNotEmpty()) {
                item(key = "empty_trolley") {
                    // Disabled while isEmptyButtonLoading is true, so it takes no taps until that
                    // request settles.
                    EmptyTrolleyButton(
                        modifier = Modifier.padding(dimensionResource(R.dimen.dynamic_card_space_between_items)),
                        isEnabled = !uiState.isEmptyButtonLoading,
                        onClick = viewModel::onEmptyCartClicked,
                    )
                }
            }
        }
        // Dialogs are drawn after the list or the empty layout, in both branches, whenever their
        // flag is set. Several can be drawn at once if several flags are set.
        if (uiState.shouldShowEmptyCartDialog) {
            ClearBasketConfirmationDialog(
                dismissAction = viewModel::onEmptyCartDialogDismissed,
                requestRemoveAllAction = viewModel::onEmptyCartDialogConfirmed,
            )
        }
        if (uiState.shouldShowRemoveRegularItemsDialog) {
            // The flag given to onRemoveRegularItemsDialogDismiss tells a tap on the dismiss
            // button (true) from any other dismissal (false).
            RemoveRegularItemsDialog(
                onDismissRequested = { viewModel.onRemoveRegularItemsDialogDismiss(false) },
                onDismissClicked = { viewModel.onRemoveRegularItemsDialogDismiss(true) },
                onConfirmClicked = viewModel::onRemoveRegularItemsDialogConfirm,
            )
        }
        if (uiState.shouldShowRemoveSmartShopItemsDialog) {
            // Uses the same true/false split as the regulars dialog.
            RemoveInstantShopDialog(
                onDismissRequested = { viewModel.onRemoveSmartShopDialogDismiss(false) },
                onDismissClicked = { viewModel.onRemoveSmartShopDialogDismiss(true) },
                onConfirmClicked = viewModel::onRemoveSmartShopDialogConfirm,
            )
        }
    }
}

/** What the product cards of the groups report, passed on to the split basket's product callbacks. */
private class SplitProductCallbacks(private val callbacks: BasketSplitProductCallbacks) : ProductCallbacks {

    /**
     * A plain card tap goes to onTopBarIconsClicked, not to onProductClicked.
     */
    override fun onProductClicked(product: ProductItem, analyticsData: AnalyticsProductListData) =
        callbacks.onTopBarIconsClicked(product, analyticsData)

    /**
     * The card's sequence is dropped. The view model gets no section engine and analytics built
     * from a null first value and productId.index.
     */
    override fun onProductAdded(product: ProductItem, sequence: Int, productId: ProductId) =
        callbacks.onProductIncrement(product, null, AnalyticsProductListData(null, productId.index))

    /**
     * An alternative keeps its section engine and analytics and counts as an increment.
     */
    override fun onAlternativeAdded(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
        callbacks.onProductIncrement(product, sectionEngine, analyticsData)

    /**
     * Only a selection reaches onProductClicked, together with the card's sequence.
     */
    override fun onProductSelected(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) =
        callbacks.onProductClicked(product, sequence, analyticsData)

    /**
     * Position, carousel, retry, alternatives-closed and viewed events do nothing here.
     */
    override fun onPositionChanged(position: Int) = Unit

    override fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) =
        callbacks.onProductImpression(impression, isAlternativeProduct)

    override fun onCarouselShown() = Unit

    /**
     * Mirrors onProductAdded, but for a removal, with the same analytics built from
     * productId.index.
     */
    override fun onProductRemoved(product: ProductItem, sequence: Int, productId: ProductId) =
        callbacks.onProductDecrement(product, null, AnalyticsProductListData(null, productId.index))

    override fun onRetry() = Unit

    override fun onQuantityChanged(delta: Int, product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
        callbacks.onProductQuantityChanged(delta, product, sectionEngine, analyticsData)

    override fun onPromotionClicked(
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ) = callbacks.onPromotionClicked(productItem, promotionReference, index, productListName, retailerPromotionReference)

    override fun onAlternativesClosed() = Unit

    override fun onProductViewed(product: ProductItem, sequence: Int) = Unit

    /**
     * A tap on add to basket counts as an increment, just like onAlternativeAdded.
     */
    override fun onAddToBasket(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
        callbacks.onProductIncrement(product, sectionEngine, analyticsData)

    override fun onTimeRestrictedClicked(timeRestrictedToastText: String) =
        callbacks.onTimeRestricted(timeRestrictedToastText)

    /**
     * productId is dropped, and only the product and sequence are passed on.
     */
    override fun onAlternativesClick(product: ProductItem, sequence: Int, productId: ProductId) =
        callbacks.onNoAlternativesClicked(product, sequence)
}
