/*
 * Defines the impression-reporting operations a product view model offers. ProductFragment calls
 * setPageViewIdProvider on resume, updatePageViewId and reportInfoImpression when the page-view id
 * changes, and pauseImpressions on pause.
 */
package com.renmero.mobile.android.lib.product.ui

import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.service.analytics.events.CardImpressionInfo
import java.util.UUID

interface ProductImpressionReporter {
    /**
     * Takes a provider rather than a value, so later id changes are visible to the implementer;
     * the provider may return null.
     */
    fun setPageViewIdProvider(pageViewIdProvider: () -> UUID?)
    fun updatePageViewId(pageViewId: UUID)
    fun reportCardTypeImpression(cardTypeValue: String, position: Int?)
    fun reportCardImpression(cardImpressionInfo: CardImpressionInfo)
    fun reportProductImpression(product: ProductItem, sequence: Int, showAlternatives: Boolean)
    fun reportProductSequence(product: ProductItem, sequence: Int)

    fun reportProductListImpression(
        productItem: ProductItem,
        sequence: Int,
        analyticsProductList: AnalyticsProductList
    )

    fun reportInfoImpression(impression: ProductInfo, isAlternativeProduct: Boolean = false)

    fun pauseImpressions()
    fun clearImpressions()
}
