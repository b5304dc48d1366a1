package com.renmero.mobile.android.feature.recipes.navigation

import android.content.Context
import com.renmero.mobile.android.core.common.domain.model.PromotedCampaign
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import java.util.UUID

/** Opens the details of the product [productId], tapped at [index] of the shop-for-ingredients lists. */
class ProductDetailsNavigationParams(
    val context: Context,
    val productId: RetailerProductReference,
    val contribution: Double,
    val isFeatured: Boolean,
    val promotedCampaign: PromotedCampaign?,
    val analyticsData: AnalyticsProductListData,
    val index: Int,
) : Navigator.Params {
    override val route: Navigator.Route = ProductDetailsRoute
}

object ProductDetailsRoute : Navigator.Route

/** Opens the page of the promotion [promotionId] of a product card, the event [sourceEventId] having led there. */
class PromotionActivityNavigationParams(
    val context: Context,
    val promotionId: PromotionReference,
    val page: PromotionType,
    val sourceEventId: UUID?,
) : Navigator.Params {
    override val route: Navigator.Route = PromotionActivityRoute
}

object PromotionActivityRoute : Navigator.Route
