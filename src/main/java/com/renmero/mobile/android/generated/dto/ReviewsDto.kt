package com.renmero.mobile.android.generated.dto

import org.joda.time.DateTime

/**
 * A page of a product's reviews (GET v1/products/{retailerProductId}/reviews): the reviews, the sort options and
 * the next page's token, the count of reviews per rating (1 to 5) and the total count.
 */
data class ReviewsDto(
    val reviews: List<ReviewsReviewDto>,
    val metadata: ReviewsMetadataDto,
    val ratingHistogram: List<Int>,
    val reviewCount: Int,
)

data class ReviewsMetadataDto(
    val sortOptions: List<ReviewsMetadataSortOptionsDto>,
    val nextPage: String?,
)

data class ReviewsMetadataSortOptionsDto(
    val id: String,
    val displayName: String,
    val selected: Boolean,
)

data class ReviewsReviewDto(
    val id: String,
    val rating: Int,
    val title: String,
    val review: String?,
    val createdDate: DateTime,
    val nickname: String,
    val retailerResponse: ReviewsRetailerResponseDto?,
    val originalReviewLanguage: String,
    val isVerifiedBuyer: Boolean?,
    val helpfulVotes: Int?,
    val customerFoundReviewHelpful: Boolean?,
)

data class ReviewsRetailerResponseDto(
    val response: String,
    val createdDate: DateTime,
)

/** A review's title and text in the language asked for (GET v1/reviews/translate/{reviewId}). */
data class ReviewTranslationDto(
    val title: String?,
    val review: String?,
)

/** The review a customer writes (POST v1/products/{retailerProductId}/reviews). */
data class SubmitReviewDto(
    val rating: Int,
    val title: String?,
    val review: String?,
    val nickname: String?,
)

/** The review whose helpfulness vote is given (POST) or taken back (PUT) on v1/reviews/helpfulness. */
data class SubmitReviewHelpfulnessDto(
    val reviewId: String,
)

/** A review's helpful votes after the customer's vote, and whether the customer's vote stands. */
data class ReviewHelpfulnessDto(
    val helpfulVotes: Int?,
    val customerFoundReviewHelpful: Boolean,
)
