package com.renmero.mobile.android.core.common.analytics

/**
 * The lead promotion of a product as it is reported with the product.
 */
data class ItemPromotionEvent(
    val id: String,
    val description: String
)
