package com.renmero.mobile.android.core.common.domain.model.shoppinglists

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData

/** A product as a screen shows it, with the list it is shown in: what a list or favourite change reports. */
data class DisplayedProductInfo(
    val product: ProductItem,
    val analyticsData: AnalyticsProductListData,
)
