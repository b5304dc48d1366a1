/*
 * The outcome of a helpfulness vote on one review: its vote count and the customer's own choice.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.domain.model

data class ProductReviewHelpfulness(
    val reviewId: String,
    val helpfulVotes: Int,
    val customerFoundReviewHelpful: Boolean,
)
