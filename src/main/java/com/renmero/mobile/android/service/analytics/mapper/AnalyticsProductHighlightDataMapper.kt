/*
 * Copies the highlight-related fields of a ProductItem one-to-one into
 * AnalyticsProductHighlightData, with promotedCampaign stored as campaign. No value is
 * transformed.
 */
package com.renmero.mobile.android.service.analytics.mapper

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.service.analytics.model.AnalyticsProductHighlightData

class AnalyticsProductHighlightDataMapper {

    fun toHighlightData(productItem: ProductItem) = AnalyticsProductHighlightData(
        productRatingSummary = productItem.productRatingSummary,
        promotions = productItem.promotions,
        isFavorite = productItem.isFavorite,
        isFeatured = productItem.isFeatured,
        campaign = productItem.promotedCampaign,
        categoryPath = productItem.categoryPath
    )
}
