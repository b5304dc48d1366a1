/*
 * Passes a product reference, sort option id, page size and next-page string unchanged to the
 * repository's fetchReviews and returns its result.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.domain.usecase

import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.feature.productdetails.productreview.data.ProductReviewRepository

class GetProductReviewsUseCase(
    private val productReviewRepository: ProductReviewRepository,
) {

    /**
     * nextPage is non-nullable, so a caller must always pass a string; how the repository reads it
     * is up to the repository.
     */
    suspend operator fun invoke(
        retailerProductId: RetailerProductReference,
        sortOptionId: String,
        pageSize: Int,
        nextPage: String,
    ) =
        productReviewRepository.fetchReviews(retailerProductId, sortOptionId, pageSize, nextPage)

}
