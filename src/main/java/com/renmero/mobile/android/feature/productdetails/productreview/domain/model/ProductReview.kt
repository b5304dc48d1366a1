/*
 * Holds one review: the fields from the server plus flags for translation, loading and errors.
 * Every field is a val, so changing a flag means creating a new instance.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.domain.model

import org.joda.time.DateTime

/**
 * A new instance has no translated text, has showOriginal set to true, and has all loading and
 * error flags set to false.
 */
data class ProductReview(
    val id: String,
    val rating: Int,
    val title: String,
    val review: String?,
    val translatedTitle: String? = null,
    val translatedReview: String? = null,
    val showLoadingTranslation: Boolean = false,
    val showHelpfulnessLoading: Boolean = false,
    val createdDate: DateTime,
    val nickname: String,
    val retailerResponse: RetailerResponse?,
    val showOriginal: Boolean = true,
    val originalReviewLanguage: String,
    val showError: Boolean = false,
    val showHelpfulnessError: Boolean = false,
    val isVerifiedBuyer: Boolean? = false,
    val helpfulVotes: Int? = 0,
    val customerFoundReviewHelpful: Boolean? = false,
) {

    /**
     * The retailer's reply, with its own creation date, separate from the review's date.
     */
    data class RetailerResponse(
        val response: String,
        val createdDate: DateTime,
    )
}
