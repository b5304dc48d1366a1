/*
 * Declares the Retrofit endpoints for product reviews: loading a page of reviews, posting a new
 * review, translating one review into a locale, and sending a helpfulness vote. Every function
 * suspends, so it must be called from a coroutine. Each call returns the decoded DTO, except
 * submitReview, which returns nothing.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.data.datasource.network

import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.generated.dto.ReviewHelpfulnessDto
import com.renmero.mobile.android.generated.dto.ReviewTranslationDto
import com.renmero.mobile.android.generated.dto.ReviewsDto
import com.renmero.mobile.android.generated.dto.SubmitReviewDto
import com.renmero.mobile.android.generated.dto.SubmitReviewHelpfulnessDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductReviewRestClient {

    @GET("v1/reviews/translate/{reviewId}")
    suspend fun getReviewTranslation(
        @Path("reviewId") reviewId: String,
        @Query("locale") locale: String,
    ): ReviewTranslationDto

    /**
     * Same path and body as submitReviewHelpfulness below. Only the HTTP method differs, so the
     * caller decides whether to send PUT or POST.
     */
    @PUT("v1/reviews/helpfulness")
    suspend fun updateReviewHelpfulness(@Body reviewId: SubmitReviewHelpfulnessDto): ReviewHelpfulnessDto

    @POST("v1/reviews/helpfulness")
    suspend fun submitReviewHelpfulness(@Body reviewId: SubmitReviewHelpfulnessDto): ReviewHelpfulnessDto

    @GET("v1/products/{retailerProductId}/reviews")
    suspend fun getReviews(
        @Path("retailerProductId") retailerProductId: RetailerProductReference,
        @Query("sortOptionId") sortOptionId: String?,
        @Query("pageSize") pageSize: Int,
        @Query("nextPage") nextPage: String?,
    ): ReviewsDto

    /**
     * Returns Unit, so any response body is not read.
     */
    @POST("v1/products/{retailerProductId}/reviews")
    suspend fun submitReview(
        @Path("retailerProductId") retailerProductId: RetailerProductReference,
        @Body review: SubmitReviewDto,
    )
}
