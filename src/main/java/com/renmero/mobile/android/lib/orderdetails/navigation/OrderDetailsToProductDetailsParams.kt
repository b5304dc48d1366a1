package com.renmero.mobile.android.lib.orderdetails.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.navigation.Navigator

/** Opens the details of [product], an item of the order that [fragment] shows, tapped at [position] of its list. */
class OrderDetailsToProductDetailsParams(
    val fragment: Fragment,
    val product: ProductItem,
    val analyticsData: AnalyticsProductListData,
    val position: Int,
) : Navigator.Params {
    override val route: Navigator.Route = OrderDetailsToProductDetailsRoute
}

object OrderDetailsToProductDetailsRoute : Navigator.Route
