/*
 * Turns a helpfulness response into the domain model. The review id comes from the caller, not
 * from the DTO.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.data.datasource.network.mapper

import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.ProductReviewHelpfulness
import com.renmero.mobile.android.generated.dto.ReviewHelpfulnessDto
import dagger.Reusable
import javax.inject.Inject

@Reusable
internal class ReviewHelpfulnessDtoMapper @Inject constructor() {

    /**
     * A missing vote count becomes 0. customerFoundReviewHelpful is copied with no default.
     */
    @Suppress("MagicNumber")
    fun map(reviewId: String, dto: ReviewHelpfulnessDto) =
        ProductReviewHelpfulness(
            reviewId = reviewId,
            helpfulVotes = dto.helpfulVotes ?: 0,
            customerFoundReviewHelpful = dto.customerFoundReviewHelpful,
        )
}
