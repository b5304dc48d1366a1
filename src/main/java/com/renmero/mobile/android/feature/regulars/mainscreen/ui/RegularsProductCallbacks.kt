/*
 * Adapts the shared product-list callback contract for the regulars screen. Only product selection
 * and product impressions are passed on, to the two lambdas given at construction. Every other
 * callback is a no-op that returns Unit. The caller therefore owns all behaviour, and the rest of
 * the product UI can call any method without effect.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.model.ProductId

/**
 * The two lambdas receive the arguments unchanged and in the same order as the matching callbacks.
 */
class RegularsProductCallbacks(
    private val onProductSelected: (ProductItem, Int, AnalyticsProductListData) -> Unit,
    private val onImpression: (ProductInfo, Boolean) -> Unit,
) : ProductCallbacks {
    /**
     * The explicit invoke is needed because the property shares this function's name, and a plain
     * call with these arguments would resolve to this member function itself and recurse.
     */
    override fun onProductSelected(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) =
        onProductSelected.invoke(product, sequence, analyticsData)

    fun onProductViewed(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) = Unit
    fun onProductAdded(product: ProductItem, analyticsData: AnalyticsProductListData) = Unit
    fun onProductRemoved(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) = Unit
    override fun onQuantityChanged(delta: Int, product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) = Unit
    fun onProductInfoClick() = Unit
    fun onScrolledTo(position: Int) = Unit
    fun onLoadMore() = Unit
    override fun onRetry() = Unit
    override fun onAddToBasket(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) = Unit
    override fun onPromotionClicked(
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference
    ) = Unit

    /**
     * The lambda property has a different name here, so it can be called directly.
     */
    override fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) = onImpression(impression, isAlternativeProduct)
    fun onTimeRestrictedClick(timeRestrictedToastText: String) = Unit
    fun onProductDisplayed(product: ProductItem, sequence: Int) = Unit
    fun onProductLongClick(product: ProductItem, sequence: Int, productId: ProductId) = Unit
    fun onProductImageClick(product: ProductItem, sequence: Int, productId: ProductId) = Unit
}
