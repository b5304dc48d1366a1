/*
 * Converts a reviews response into domain models. mapReviews takes the whole page apart and hands
 * each review, the metadata, each sort option and any retailer reply to the matching mapper.
 * Missing counts and flags are filled with defaults along the way.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.data.datasource.network.mapper

import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.ProductReview
import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.ProductReviews
import com.renmero.mobile.android.generated.dto.ReviewsDto
import com.renmero.mobile.android.generated.dto.ReviewsMetadataDto
import com.renmero.mobile.android.generated.dto.ReviewsMetadataSortOptionsDto
import com.renmero.mobile.android.generated.dto.ReviewsRetailerResponseDto
import com.renmero.mobile.android.generated.dto.ReviewsReviewDto

internal class ReviewsDtoMapper {

    fun mapReviews(dto: ReviewsDto): ProductReviews {
        // For example, a histogram of [4, 0, 2, 10, 30] becomes {1=4, 2=0, 3=2, 4=10, 5=30}. The
        // keys come from unique indexes, so they cannot collide.
        return ProductReviews(
            reviews = dto.reviews.map(::mapReview),
            metadata = mapMetadata(dto.metadata),
            // The list position maps to a 1-based rating key
            ratingHistogram = dto.ratingHistogram.mapIndexed { i, value -> i + 1 to value }.toMap(),
            reviewCount = dto.reviewCount,
        )
    }

    /**
     * nextPage is passed through unchanged, so the token the server sent can be fed back to the
     * nextPage query of getReviews.
     */
    fun mapMetadata(dto: ReviewsMetadataDto): ProductReviews.ProductReviewMetadata {
        return ProductReviews.ProductReviewMetadata(
            sortOptions = dto.sortOptions.map(::mapSortOption),
            nextPage = dto.nextPage,
        )
    }

    fun mapRetailerResponse(dto: ReviewsRetailerResponseDto): ProductReview.RetailerResponse {
        return ProductReview.RetailerResponse(
            response = dto.response,
            createdDate = dto.createdDate,
        )
    }

    /**
     * A null helpfulVotes becomes 0 and a null customerFoundReviewHelpful becomes false. A null
     * retailerResponse stays null. The translation, loading and error fields are not set here, so
     * they keep their model defaults.
     */
    fun mapReview(dto: ReviewsReviewDto): ProductReview {
        return ProductReview(
            id = dto.id,
            rating = dto.rating,
            title = dto.title,
            review = dto.review,
            createdDate = dto.createdDate,
            nickname = dto.nickname,
            retailerResponse = dto.retailerResponse?.let(::mapRetailerResponse),
            originalReviewLanguage = dto.originalReviewLanguage,
            isVerifiedBuyer = dto.isVerifiedBuyer,
            helpfulVotes = dto.helpfulVotes ?: 0,
            customerFoundReviewHelpful = dto.customerFoundReviewHelpful ?: false,
        )
    }

    /**
     * The server's displayName is stored as the sort option's message.
     */
    fun mapSortOption(dto: ReviewsMetadataSortOptionsDto) =
        SortOption(
            sortOptionId = dto.id,
            message = dto.displayName,
            selected = dto.selected,
        )
}
