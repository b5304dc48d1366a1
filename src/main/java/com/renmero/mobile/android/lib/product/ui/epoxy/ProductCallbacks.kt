package com.renmero.mobile.android.lib.product.ui.epoxy

import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.lib.product.ui.model.ProductId

/**
 * What a product card reports to the screen that lists it: taps, basket changes, impressions and
 * the alternatives carousel's events.
 */
interface ProductCallbacks {
    fun onProductClicked(product: ProductItem, analyticsData: AnalyticsProductListData)

    fun onProductAdded(product: ProductItem, sequence: Int, productId: ProductId)

    fun onAlternativeAdded(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData)

    fun onProductSelected(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData)

    fun onPositionChanged(position: Int)

    fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean)

    fun onCarouselShown()

    fun onProductRemoved(product: ProductItem, sequence: Int, productId: ProductId)

    fun onRetry()

    fun onQuantityChanged(delta: Int, product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData)

    fun onPromotionClicked(
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    )

    fun onAlternativesClosed()

    fun onProductViewed(product: ProductItem, sequence: Int)

    fun onAddToBasket(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData)

    fun onTimeRestrictedClicked(timeRestrictedToastText: String)

    /**
     * The alternatives button of an unavailable product was tapped to open its carousel; unless a
     * list handles it, this selects the product.
     */
    fun onAlternativesClick(product: ProductItem, sequence: Int, productId: ProductId) {
        onProductSelected(product, sequence, AnalyticsProductListData(null, productId.index))
    }
}
