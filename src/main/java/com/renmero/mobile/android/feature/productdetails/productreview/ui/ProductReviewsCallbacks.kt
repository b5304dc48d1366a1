/*
 * Declares the events the reviews screen reports upward, plus a date formatter the screen calls
 * for display strings.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.ui

import com.renmero.mobile.android.core.common.domain.model.product.ProductRatingSummary
import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.ProductReview
import org.joda.time.DateTime

interface ProductReviewsCallbacks {

    fun onReviewItemClicked(review: ProductReview, sequence: Int)

    fun onRetryClicked()

    fun onRatingSummaryLoaded(ratingSummary: ProductRatingSummary)

    fun onReplyVisibilityChanged(isViewReply: Boolean)

    fun onReviewTranslationToggled(reviewId: String)

    fun onReviewHelpfulnessVoted(reviewId: String)

    /**
     * Has the same shape as the mapper's onDateFormat parameter, so an implementation can be
     * passed as that argument.
     */
    fun formatDate(dateTime: DateTime): String
}
