package com.renmero.mobile.android.core.common.domain.model.shoppinglists

import android.os.Parcelable
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import kotlinx.parcelize.Parcelize

/** The product on screen that a list action is about, with the list it was shown in (for analytics). */
@Parcelize
data class DisplayedProductInfo(
    val product: ProductItem,
    val analyticsData: AnalyticsProductListData?,
) : Parcelable {
    val productReference get() = product.retailerProductReference
}
