/*
 * Implements the order details list Callbacks by turning each UI event into a call on
 * OrderDetailsViewModel. For basket, bottom sheet, receipt-style actions and analytics, it adds
 * the page view id read from the ProductFragment at the time of the event. Most handlers forward
 * their arguments unchanged. A few do more in place: filtering card impressions by order status,
 * showing a confirmation dialog before cancelling, and reporting a promotion click before showing
 * promotions. The fragment and the view model are shared by every handler, so the fragment must
 * still be attached when dialogs or strings are requested.
 */
package com.renmero.mobile.android.feature.orderdetails.ui

import androidx.appcompat.app.AlertDialog

import com.renmero.mobile.android.core.common.activity.dialogs.LoadingDialog
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction
import com.renmero.mobile.android.feature.orderdetails.R
import com.renmero.mobile.android.feature.orderdetails.ui.model.OrderItemType
import com.renmero.mobile.android.lib.order.domain.mapper.CardOrderStatusMapper
import com.renmero.mobile.android.lib.order.domain.model.PlacedOrder
import com.renmero.mobile.android.lib.order.domain.model.Status
import com.renmero.mobile.android.lib.product.ui.ProductFragment
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.service.analytics.events.CardImpressionInfo
import com.renmero.mobile.core.basket.domain.model.AddedByFunction

/**
 * Holds a fragment reference for context, strings, the page view id and the fragment manager.
 * Handlers that call requireContext or getString need the fragment attached to its activity.
 */
internal class OrderDetailsEpoxyControllerCallbacks(
    private val productFragment: ProductFragment<*>,
    private val orderDetailsViewModel: OrderDetailsViewModel,
    private val pharmacyBadgeAction: PharmacyBadgeAction,
    private val cardOrderStatusMapper: CardOrderStatusMapper,
) : OrderDetailsEpoxyController.Callbacks {

    override fun onCollectionCodeClick(collectionCode: String?) {
        orderDetailsViewModel.showClickAndCollectCode(collectionCode)
    }

    override fun onActionButtonsClick() {
        orderDetailsViewModel.downloadReceipt()
    }

    override fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) {
        orderDetailsViewModel.reportInfoImpression(impression, isAlternativeProduct)
    }

    /**
     * Declared without override, so it is only reached by code that calls this class directly, not
     * through the Callbacks type.
     */
    fun onDismissNotifications() {
        orderDetailsViewModel.dismissNotifications()
    }

    override fun onPositionChanged(position: Int) {
        orderDetailsViewModel.scrollToPosition(position)
    }

    override fun onTimeRestrictedClicked(timeRestrictedToastText: String) {
        orderDetailsViewModel.showTimeRestrictedToast(timeRestrictedToastText)
    }

    override fun onExpandGroup(itemType: OrderItemType) {
        orderDetailsViewModel.toggleItemType(itemType)
    }

    /**
     * Collapsing sets the item type, while expanding toggles it. The view model decides what each
     * means for the visible groups.
     */
    override fun onCollapseGroup(itemType: OrderItemType) {
        orderDetailsViewModel.setItemType(itemType)
    }

    override fun onAddToBasket(
        product: ProductItem,
        sectionEngine: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        orderDetailsViewModel.addProductToBasket(productFragment.pageViewId, product, sectionEngine, analyticsData)
    }

    override fun onQuantityChanged(
        delta: Int,
        product: ProductItem,
        sectionEngine: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        // INPUT_QUANTITY marks the change as coming from quantity input. The delta is passed
        // through unchanged, so it may be negative.
        orderDetailsViewModel.updateProductQuantity(
            pageViewId = productFragment.pageViewId,
            item = product,
            delta = delta,
            addedByFunction = AddedByFunction.INPUT_QUANTITY,
            addedFromSection = sectionEngine,
            analyticsData = analyticsData,
        )
    }

    override fun onProductAdded(product: ProductItem, sequence: Int, productId: ProductId) {
        // No section engine is known here, so analytics get a null list name and only the
        // sequence. For example, sequence 3 becomes AnalyticsProductListData(null, 3).
        orderDetailsViewModel.addProductToBasket(productFragment.pageViewId, product, null, AnalyticsProductListData(null, sequence))
    }

    override fun onAlternativeAdded(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) {
        orderDetailsViewModel.addProductToBasket(productFragment.pageViewId, product, sectionEngine, analyticsData)
    }

    override fun onProductRemoved(product: ProductItem, sequence: Int, productId: ProductId) {
        // Mirrors onProductAdded: the same null section engine and sequence-only analytics data,
        // but it removes the product instead.
        orderDetailsViewModel.removeProductFromBasket(productFragment.pageViewId, product, null, AnalyticsProductListData(null, sequence))
    }

    override fun onRetry() {
        orderDetailsViewModel.reloadOrder()
    }

    /**
     * A carousel being shown needs no action here.
     */
    override fun onCarouselShown() = Unit

    override fun onPharmacyBadgeClick() {
        pharmacyBadgeAction.open(productFragment.pageViewId, productFragment.activity)
    }

    override fun onProductViewed(product: ProductItem, sequence: Int) {
        // The sequence is reported before notifications are shown, so every product view also
        // triggers showNotifications.
        orderDetailsViewModel.reportProductSequence(product, sequence)
        orderDetailsViewModel.showNotifications()
    }

    override fun onProductClicked(product: ProductItem, analyticsData: AnalyticsProductListData) {
        orderDetailsViewModel.showProductBottomSheet(
            pageViewId = productFragment.pageViewId,
            product = product,
            currentSelectionAnalytics = analyticsData,
        )
    }

    override fun onAlternativesClick(product: ProductItem, sequence: Int, productId: ProductId) {
        // The impression is reported with true before alternatives open. onCloseAlternativesClick
        // reports false for the same product and then clears them.
        orderDetailsViewModel.reportProductImpression(product, sequence, true)
        orderDetailsViewModel.showAlternatives(productId)
    }

    fun onCloseAlternativesClick(product: ProductItem, sequence: Int, productId: ProductId) {
        orderDetailsViewModel.reportProductImpression(product, sequence, false)
        orderDetailsViewModel.clearAlternatives()
    }

    override fun onAlternativesClosed() {
        orderDetailsViewModel.clearAlternatives()
    }

    override fun onProductSelected(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) {
        orderDetailsViewModel.navigateToProductDetails(product, sequence, analyticsData)
    }

    override fun onOrderReferenceClick(orderRefText: String?) {
        // Forwards the page view id and the reference text, which may be null.
        orderDetailsViewModel.copyOrderReference(productFragment.pageViewId, orderRefText)
    }

    // Only upcoming orders (being picked or in the future) report a card impression
    override fun onOrderClick(placedOrder: PlacedOrder) {
        // The card impression lists the order id as a single string entity, takes its status from
        // cardOrderStatusMapper, and counts the card as actionable only when the order is
        // editable.
        if (placedOrder.status == Status.PICKING || placedOrder.status == Status.FUTURE) {
            orderDetailsViewModel.reportCardImpression(
                CardImpressionInfo(
                    cardSourceName = "upcomingOrderCard",
                    cardEntities = listOf(placedOrder.id.toString()),
                    cardStatus = cardOrderStatusMapper.map(placedOrder),
                    isCardActionable = placedOrder.isEditable,
                ),
            )
        }
    }

    /**
     * Nothing is cancelled until the user confirms. The dismiss button only closes the dialog.
     */
    override fun onCancelOrderClick() {
        AlertDialog.Builder(productFragment.requireContext())
            .setTitle(productFragment.getString(R.string.cancel_order_dialog_title))
            .setMessage(productFragment.getString(R.string.cancel_order_dialog_message))
            .setPositiveButton(productFragment.getString(R.string.cancel_order_dialog_confirm)) { _, _ ->
                if (!productFragment.isRemoving && productFragment.activity?.isFinishing == false) {
                    // The loading dialog is shown only when the fragment is not being removed and
                    // its activity exists and is not finishing. A null activity makes the
                    // comparison false, so the dialog is skipped.
                    LoadingDialog.newInstance(
                        productFragment.getString(R.string.cancelling_order_loading_title),
                        productFragment.getString(
                            R.string.cancelling_order_loading_message,
                        ),
                    )
                        .show(productFragment.parentFragmentManager, "LoadingDialog")
                }
                // Runs on every confirmation, whether or not the loading dialog was shown.
                orderDetailsViewModel.cancelOrder()
            }
            .setNegativeButton(productFragment.getString(R.string.cancel_order_dialog_dismiss)) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    fun onMaxQuantityNotificationClick() {
        orderDetailsViewModel.showMaxQuantityNotification()
    }

    override fun onRefundUrlClick(refundUrl: String?) {
        orderDetailsViewModel.navigateToRefunds(refundUrl)
    }

    override fun onPromotionClicked(
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ) {
        val pageViewId = productFragment.pageViewId
        // A click is reported only when a page view id exists. Its result becomes the promotion
        // page view id, and that id stays null otherwise.
        val promotionPageViewId = pageViewId?.let {
            orderDetailsViewModel.reportPromotionClick(
                pageViewId,
                productItem,
                promotionReference,
                index,
                productListName,
                retailerPromotionReference,
            )
        }
        // If the lead promotion or its type is null, the function returns before showPromotions. A
        // click may already have been reported by then, with nothing shown.
        orderDetailsViewModel.showPromotions(
            promotionReference,
            productItem.leadPromotion?.type ?: return,
            promotionPageViewId,
        )
    }
}
