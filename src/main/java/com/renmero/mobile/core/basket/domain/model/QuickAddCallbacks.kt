package com.renmero.mobile.core.basket.domain.model

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData

/**
 * Receives a tap on a product card's quick-add button, with the list the card is shown in.
 */
interface QuickAddCallbacks {
    fun onQuickAddClicked(productItem: ProductItem, analyticsProductListData: AnalyticsProductListData)
}
