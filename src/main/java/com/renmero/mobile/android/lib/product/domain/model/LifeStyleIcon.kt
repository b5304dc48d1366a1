package com.renmero.mobile.android.lib.product.domain.model

import androidx.annotation.DrawableRes

/**
 * A lifestyle icon of a product (organic, vegetarian, frozen, …) and what screen readers say for it.
 */
data class LifeStyleIcon(
    @DrawableRes val iconRes: Int,
    val contentDescription: String,
)
