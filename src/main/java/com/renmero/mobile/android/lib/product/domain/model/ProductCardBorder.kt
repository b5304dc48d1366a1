package com.renmero.mobile.android.lib.product.domain.model

import androidx.annotation.ColorRes

/**
 * The card stroke: [width] in pixels and [color] as a colour resource; null leaves the card's own value.
 */
data class ProductCardBorder(
    val width: Int?,
    @ColorRes val color: Int?,
)
