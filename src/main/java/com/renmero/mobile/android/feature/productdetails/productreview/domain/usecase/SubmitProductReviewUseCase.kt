/*
 * Sends a product reference and review to the repository's submitReview call; an exception thrown
 * there is not caught and reaches the caller.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.domain.usecase

import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.feature.productdetails.productreview.data.ProductReviewRepository
import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.SubmitProductReview
import javax.inject.Singleton

@Singleton
class SubmitProductReviewUseCase(
    private val repository: ProductReviewRepository,
) {

    /**
     * The block body makes this return Unit, so any value that submitReview yields is dropped,
     * unlike the expression-bodied use cases beside it.
     */
    suspend operator fun invoke(retailerProductId: RetailerProductReference, productReview: SubmitProductReview) {
        repository.submitReview(retailerProductId, productReview)
    }

}
