package com.renmero.mobile.android.feature.productdetails.productreview.domain.model

/**
 * A review's title and text translated into the customer's language.
 */
data class ProductReviewTranslation(
    val reviewId: String,
    val translatedTitle: String?,
    val translatedReview: String?,
)
