package com.renmero.mobile.core.basket.data.datasource.network.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.reference.RetailerProductReference

/**
 * One quantity change sent to the basket: [quantity] is the delta, negative to remove.
 */
data class BasketUpdateDto(
    @SerializedName("productId") val productId: RetailerProductReference,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("isRecommended") val isRecommended: Boolean = false,
    @SerializedName("analytics") val analytics: BasketUpdateAnalyticsDto? = null,
)
