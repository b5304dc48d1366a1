package com.renmero.mobile.android.lib.product.domain.model

/**
 * Whether the lead promotion shows on the card, on how many lines at most and in which text size.
 */
data class PromotionUIConfigs(
    val isEnabled: Boolean,
    val maxLines: Int,
    val size: ProductUIConfigsSize?,
)
