package com.renmero.mobile.android.lib.product.ui.epoxy

import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.lib.product.ui.model.ProductId

/**
 * What a product card reports to the screen that lists it: taps, basket changes, impressions and
 * the alternatives carousel's events. A tap on the card selects it ([onProductSelected]); its options
 * (ellipsis) and top icons reach [onProductClicked]. A list that takes only some of them (the checkout walk's
 * pages) leaves the others as they are here: a tap then reaches [onProductClicked] with the product's place in its list.
 */
interface ProductCallbacks {
    fun onProductClicked(product: ProductItem, analyticsData: AnalyticsProductListData) = Unit

    fun onProductAdded(product: ProductItem, sequence: Int, productId: ProductId) = Unit

    fun onAlternativeAdded(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) = Unit

    fun onProductSelected(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) =
        onProductClicked(product, sequence, analyticsData)

    fun onPositionChanged(position: Int) = Unit

    fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean)

    fun onCarouselShown() = Unit

    fun onProductRemoved(product: ProductItem, sequence: Int, productId: ProductId) = Unit

    fun onRetry() = Unit

    fun onQuantityChanged(delta: Int, product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData)

    fun onPromotionClicked(
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    )

    fun onAlternativesClosed() = Unit

    fun onProductViewed(product: ProductItem, sequence: Int) = Unit

    fun onAddToBasket(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData)

    fun onTimeRestrictedClicked(timeRestrictedToastText: String) = onTimeRestrictedProductClicked(timeRestrictedToastText)

    /**
     * The alternatives button of an unavailable product was tapped to open its carousel; unless a
     * list handles it, this selects the product.
     */
    fun onAlternativesClick(product: ProductItem, sequence: Int, productId: ProductId) {
        onProductSelected(product, sequence, AnalyticsProductListData(null, productId.index))
    }

    // the checkout walk's pages' forms (feature/cow CheckoutWalkPageFragment)
    fun onProductClicked(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) = Unit

    fun onTimeRestrictedProductClicked(timeRestrictedToastText: String) = Unit

    fun onScrollToPosition(position: Int) = Unit

    fun onScrolledToEnd() = Unit

    fun onProductAttached(product: ProductItem, sequence: Int, productId: ProductId) = Unit

    fun onProductLongClicked(product: ProductItem, sequence: Int) = Unit

    fun onProductDetached(product: ProductItem, sequence: Int, productId: ProductId) = Unit

    fun onPharmacyBadgeClicked() = Unit

    fun onProductListInteraction() = Unit

    fun onRemoveFromBasket(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) = Unit

    fun onAddToShoppingList(product: ProductItem, analyticsData: AnalyticsProductListData) = Unit

    fun onLegalFooterClicked() = Unit
}
