/*
 * The contract between the split basket's product cards and whatever handles their actions.
 * BasketSplitScreen's SplitProductCallbacks forwards the cards' ProductCallbacks events to it.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference

/** What the product cards of the split basket report to it: taps, quantity changes, impressions and limits reached. */
interface BasketSplitProductCallbacks {
    /**
     * isAlternativeProduct tells apart an impression of an offered alternative from an impression
     * of a product in the basket.
     */
    fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean)

    fun onNoAlternativesClicked(product: ProductItem, sequence: Int)

    fun onProductClicked(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData)

    /**
     * sectionEngine is null when the event comes from the card's own add (onProductAdded). It is
     * set when it comes from an alternative or from onAddToBasket.
     */
    fun onProductIncrement(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData)

    fun onProductDecrement(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData)

    fun onProductQuantityChanged(
        delta: Int,
        product: ProductItem,
        sectionEngine: String?,
        analyticsData: AnalyticsProductListData,
    )

    /**
     * On this screen the card's ProductCallbacks.onProductClicked arrives here, while
     * onProductSelected arrives at onProductClicked.
     */
    fun onTopBarIconsClicked(product: ProductItem, analyticsData: AnalyticsProductListData)

    fun onPromotionClicked(
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    )

    fun onPharmacyBadgeClick()

    fun onMaxQuantity()

    /**
     * The toast text comes from the card along with the tap.
     */
    fun onTimeRestricted(timeRestrictedToastText: String)
}
