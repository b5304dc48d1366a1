/*
 * A product's average rating and its number of ratings; parcelable.
 */
package com.renmero.mobile.android.core.common.domain.model.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductRatingSummary(
    val averageRating: Float,
    val ratingCount: Int,
) : Parcelable {
    /**
     * Alias of ratingCount under a second name.
     */
    val ratingsCount: Int get() = ratingCount
}
