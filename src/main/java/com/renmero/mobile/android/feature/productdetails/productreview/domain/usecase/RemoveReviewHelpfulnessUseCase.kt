/*
 * Passes a review id to the repository's removeHelpfulness call and returns its result unchanged.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.domain.usecase

import com.renmero.mobile.android.feature.productdetails.productreview.data.ProductReviewRepository

class RemoveReviewHelpfulnessUseCase(
    private val repository: ProductReviewRepository,
) {

    suspend operator fun invoke(reviewId: String) = repository.removeHelpfulness(reviewId)

}
