package com.renmero.mobile.android.feature.basket.ui

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.feature.basket.domain.model.FailedPayments
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.checkout.ui.model.CheckoutDetails
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopItem
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.slot.domain.model.NextAvailableSlot
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.core.basket.domain.model.ProductItemsPerGroup

/**
 * What the Epoxy basket screens draw: a basket out of step with its items (not drawn), an empty basket, or a basket
 * with items or an order being edited.
 */
data class BasketViewState(val basket: Basket) {

    sealed class Basket {

        object OutOfSync : Basket()

        data class Empty(
            val instantShopAvailable: Boolean,
            val failedPayments: FailedPayments,
            val shoppingNotificationsMessage: String,
        ) : Basket()

        data class WithItemsOrEditing(
            val checkoutDetails: CheckoutDetails,
            val title: String,
            val productGroups: List<ProductItemsPerGroup<ProductItem>>,
            val viewType: BasketViewType = BasketViewType.LIST,
            val switchLayoutEnabled: Boolean = false,
            val instantShopItems: List<InstantShopItem>? = null,
            val failedPayments: FailedPayments = FailedPayments(emptyList(), ""),
            val taxesNotIncludedWarning: String? = null,
            val isEditing: Boolean = false,
            val isChangeSlotAvailable: Boolean = false,
            val nextAvailableSlot: Result<NextAvailableSlot> = Result.failure(NoSuchElementException()),
            val summaryWidgetContent: SummaryWidgetContent? = null,
            val horizontalBanner: HorizontalBannerState? = null,
            val separationBySellerEnabled: Boolean = false,
            val popupItem: BasketPopupItem? = null,
            val productUIConfigs: ProductUIConfigs = ProductUIConfigs(),
            val isComposeFopEnabled: Boolean = false,
            val toolbarConfig: String? = null,
            val isRemoveRegularsEnabled: Boolean = false,
        ) : Basket() {
            /** Every product of the basket, group after group. */
            val products: List<ProductItem> get() = productGroups.flatMap { it.products }
            val productsPerGroup: List<ProductItemsPerGroup<ProductItem>> get() = productGroups
            /** The buttons row (empty the basket, switch the layout) shows while the basket has products. */
            val buttons: List<ProductItem> get() = products
            /** The basket's products that are the customer's regulars. */
            val regularItems: List<ProductItem> get() = products.filter { it.regular != null }
        }
    }
}
