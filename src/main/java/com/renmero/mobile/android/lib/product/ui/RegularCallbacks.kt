package com.renmero.mobile.android.lib.product.ui

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData

/**
 * What the regulars button of a product card reports: adding the product to the regulars, a new
 * regular quantity and a tap on the delivery frequency.
 */
interface RegularCallbacks {
    fun onAddToRegularsClick(productItem: ProductItem, analyticsData: AnalyticsProductListData)

    fun onQuantityChanged(productItem: ProductItem, quantity: Int, analyticsData: AnalyticsProductListData)

    fun onFrequencyClick(productItem: ProductItem, analyticsData: AnalyticsProductListData)
}
