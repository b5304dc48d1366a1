package com.renmero.mobile.android.lib.productdetail.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.domain.model.PromotedCampaign
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.RetailerProductReference

/**
 * Opens the details of [product] from [source]: [quantity] is its quantity-restriction contribution, [isAlternative]
 * whether it was shown as a featured or alternative product, with the list and [position] it was tapped in.
 */
class ProductDetailParams(
    val source: Activity,
    val product: RetailerProductReference,
    val quantity: Double,
    val isAlternative: Boolean,
    val promotedCampaign: PromotedCampaign?,
    val analyticsData: AnalyticsProductListData,
    val position: Int?,
) : Navigator.Params {
    override val route: Navigator.Route = ProductDetailRoute
}

object ProductDetailRoute : Navigator.Route
