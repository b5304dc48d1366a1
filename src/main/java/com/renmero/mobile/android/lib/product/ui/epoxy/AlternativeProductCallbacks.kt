/*
 * Wraps another ProductCallbacks and forwards its events to that parent, so alternative-product
 * items reuse the parent's handling. Three events carry a section engine: alternative added,
 * quantity changed and add to basket. For these, the caller's value is ignored and the constant
 * OUT_OF_STOCK_ALTERNATIVES is always passed on instead. Position changes are dropped and never
 * reach the parent.
 */
package com.renmero.mobile.android.lib.product.ui.epoxy

import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.lib.product.ui.model.ProductId

class AlternativeProductCallbacks(
    private val parentCallbacks: ProductCallbacks,
) : ProductCallbacks {
    override fun onProductClicked(product: ProductItem, analyticsData: AnalyticsProductListData) {
        parentCallbacks.onProductClicked(product, analyticsData)
    }

    override fun onProductAdded(product: ProductItem, sequence: Int, productId: ProductId) {
        parentCallbacks.onProductAdded(product, sequence, productId)
    }

    override fun onAlternativeAdded(
        product: ProductItem,
        sectionEngine: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        // The incoming sectionEngine is ignored, so a call with null or any other value reaches
        // the parent tagged as out-of-stock alternatives.
        parentCallbacks.onAlternativeAdded(product, SECTION_ENGINE, analyticsData)
    }

    override fun onAlternativesClick(product: ProductItem, sequence: Int, productId: ProductId) {
        parentCallbacks.onAlternativesClick(product, sequence, productId)
    }

    override fun onProductSelected(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) {
        parentCallbacks.onProductSelected(product, sequence, analyticsData)
    }

    /**
     * Not forwarded, so position changes from these items have no effect on the parent.
     */
    override fun onPositionChanged(position: Int) {
        // Do nothing
    }

    override fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) {
        parentCallbacks.onProductImpression(impression, isAlternativeProduct)
    }

    override fun onCarouselShown() {
        parentCallbacks.onCarouselShown()
    }

    override fun onProductRemoved(product: ProductItem, sequence: Int, productId: ProductId) {
        parentCallbacks.onProductRemoved(product, sequence, productId)
    }

    override fun onRetry() {
        parentCallbacks.onRetry()
    }

    override fun onQuantityChanged(
        delta: Int,
        product: ProductItem,
        sectionEngine: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        // The delta and analytics data pass through unchanged; only the section engine is
        // replaced.
        parentCallbacks.onQuantityChanged(delta, product, SECTION_ENGINE, analyticsData)
    }

    override fun onPromotionClicked(
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ) {
        parentCallbacks.onPromotionClicked(
            productItem,
            promotionReference,
            index,
            productListName,
            retailerPromotionReference,
        )
    }

    override fun onAlternativesClosed() {
        parentCallbacks.onAlternativesClosed()
    }

    override fun onProductViewed(product: ProductItem, sequence: Int) {
        parentCallbacks.onProductViewed(product, sequence)
    }

    override fun onAddToBasket(
        product: ProductItem,
        sectionEngine: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        // The same substitution applies as in onAlternativeAdded and onQuantityChanged.
        parentCallbacks.onAddToBasket(product, SECTION_ENGINE, analyticsData)
    }

    override fun onTimeRestrictedClicked(timeRestrictedToastText: String) {
        parentCallbacks.onTimeRestrictedClicked(timeRestrictedToastText)
    }

    private companion object {
        /**
         * Tag used in place of the caller's section engine in the three engine-bearing callbacks.
         */
        private const val SECTION_ENGINE = "OUT_OF_STOCK_ALTERNATIVES"
    }
}
