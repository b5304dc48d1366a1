/*
 * Maps between the review domain models and the review REST client's DTOs. Each method makes one
 * suspend call, and failures pass through to the caller.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.data

import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.feature.productdetails.productreview.data.datasource.network.ProductReviewRestClient
import com.renmero.mobile.android.feature.productdetails.productreview.data.datasource.network.mapper.ReviewHelpfulnessDtoMapper
import com.renmero.mobile.android.feature.productdetails.productreview.data.datasource.network.mapper.ReviewsDtoMapper
import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.ProductReviewHelpfulness
import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.ProductReviewTranslation
import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.ProductReviews
import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.SubmitProductReview
import com.renmero.mobile.android.generated.dto.SubmitReviewDto
import com.renmero.mobile.android.generated.dto.SubmitReviewHelpfulnessDto
import javax.inject.Inject

/**
 * A product's reviews on the server: reading them a page at a time, translating one, voting one helpful or
 * taking the vote back, and writing a review.
 */
class ProductReviewRepository @Inject internal constructor(
    private val restClient: ProductReviewRestClient,
    private val helpfulnessDtoMapper: ReviewHelpfulnessDtoMapper,
) {
    /**
     * Built here rather than injected, because its constructor takes no arguments.
     */
    private val reviewsDtoMapper = ReviewsDtoMapper()

    /**
     * Empty strings stand for "no sort" and "first page". An empty sortOptionId or nextPage is
     * sent as null, and any other value goes through unchanged.
     */
    suspend fun fetchReviews(
        retailerProductId: RetailerProductReference,
        sortOptionId: String,
        pageSize: Int,
        nextPage: String,
    ): ProductReviews = reviewsDtoMapper.mapReviews(
        restClient.getReviews(retailerProductId, sortOptionId.ifEmpty { null }, pageSize, nextPage.ifEmpty { null }),
    )

    /**
     * The result is keyed by the requested reviewId and paired with the response's title and
     * review text.
     */
    suspend fun translate(reviewId: String, locale: String): ProductReviewTranslation {
        val dto = restClient.getReviewTranslation(reviewId, locale)
        return ProductReviewTranslation(reviewId, dto.title, dto.review)
    }

    /**
     * Adding and taking back a vote send the same body, holding just the review id, to different
     * client calls. The helpfulness mapper combines the id with each response.
     */
    suspend fun submitHelpfulness(reviewId: String): ProductReviewHelpfulness =
        helpfulnessDtoMapper.map(reviewId, restClient.submitReviewHelpfulness(SubmitReviewHelpfulnessDto(reviewId)))

    suspend fun removeHelpfulness(reviewId: String): ProductReviewHelpfulness =
        helpfulnessDtoMapper.map(reviewId, restClient.updateReviewHelpfulness(SubmitReviewHelpfulnessDto(reviewId)))

    /**
     * Returns whatever the client's submit call returns. The rating, title, text and nickname are
     * copied field by field into the request body.
     */
    suspend fun submitReview(retailerProductId: RetailerProductReference, review: SubmitProductReview) =
        restClient.submitReview(
            retailerProductId,
            SubmitReviewDto(review.rating, review.title, review.review, review.nickname),
        )
}
