package com.renmero.mobile.android.lib.product.ui.model

import com.renmero.mobile.android.core.ui.rating.RatingBadgeState

/**
 * The badge under a card's picture: the date the product was last bought or, without one, its
 * rating.
 */
data class ProductRatingBadgeAndBoughtDateUIModel(
    val lastBoughtDate: String? = null,
    val rating: RatingBadgeState? = null,
) {
    fun isVisible(): Boolean = lastBoughtDate != null || rating != null
}
