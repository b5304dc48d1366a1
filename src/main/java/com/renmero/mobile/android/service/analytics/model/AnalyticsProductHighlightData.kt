package com.renmero.mobile.android.service.analytics.model

import com.renmero.mobile.android.core.common.domain.model.ItemPromotion
import com.renmero.mobile.android.core.common.domain.model.PromotedCampaign
import com.renmero.mobile.android.core.common.domain.model.product.ProductRatingSummary

/**
 * What makes a product stand out on its card, as reported with product events.
 */
data class AnalyticsProductHighlightData(
    val productRatingSummary: ProductRatingSummary?,
    val promotions: List<ItemPromotion>,
    val isFavorite: Boolean,
    val isFeatured: Boolean,
    val campaign: PromotedCampaign?,
    val categoryPath: List<String>
)
