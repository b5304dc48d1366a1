/*
 * One page of reviews, its sort options and next-page token, a histogram keyed by rating from 1,
 * and the total review count.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.domain.model

import com.renmero.mobile.android.core.common.domain.SortOption

data class ProductReviews(
    val reviews: List<ProductReview>,
    val metadata: ProductReviewMetadata,
    val ratingHistogram: Map<Int, Int>,
    val reviewCount: Int,
) {

    data class ProductReviewMetadata(
        val sortOptions: List<SortOption>,
        val nextPage: String?,
    )
}
