/*
 * Holds a review to submit: an integer rating, and a nullable title, text and nickname.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.domain.model

data class SubmitProductReview(
    val rating: Int,
    val title: String?,
    val review: String?,
    val nickname: String?,
)
