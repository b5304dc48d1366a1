/*
 * Passes a review id and locale straight to the repository's translate call and returns its
 * result.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.domain.usecase

import com.renmero.mobile.android.feature.productdetails.productreview.data.ProductReviewRepository

class GetProductReviewTranslationUseCase(
    private val productReviewRepository: ProductReviewRepository,
) {

    suspend operator fun invoke(reviewId: String, locale: String) = productReviewRepository.translate(reviewId, locale)

}
