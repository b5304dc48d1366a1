/*
 * Gson writes this nesting as the payload: one eventInfo object carrying the ids of the event, its
 * page and session, the time and the impressions list, where each entry wraps a single ProductInfo
 * under a productInfo key.
 */
package com.renmero.mobile.android.lib.product.analytics.events.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import org.joda.time.DateTime

/**
 * The product impressions of one page as the web analytics endpoint reads them.
 */
data class ProductImpressionEventDto(
    @SerializedName("eventInfo") val eventInfo: EventInfoDto,
) {
    /**
     * pageEventId and analyticsSessionId are nullable; eventId and pageViewId are not.
     */
    data class EventInfoDto(
        @SerializedName("eventId") val eventId: String,
        @SerializedName("pageEventId") val pageEventId: String?,
        @SerializedName("analyticsSessionId") val analyticsSessionId: String?,
        @SerializedName("time") val time: DateTime,
        @SerializedName("pageViewId") val pageViewId: String,
        @SerializedName("productImpressions") val productImpressions: List<ProductInfoDto>,
    ) {
        data class ProductInfoDto(
            @SerializedName("productInfo") val productInfo: ProductInfo,
        )
    }
}
