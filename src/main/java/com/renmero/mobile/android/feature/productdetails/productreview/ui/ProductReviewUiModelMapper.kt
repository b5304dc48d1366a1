/*
 * Turns a domain review plus three feature switches into the UI model. Dates go through a
 * caller-supplied formatter, and nullable domain values become plain booleans and counts. The
 * mapper keeps no state between calls.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.ui

import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.ProductReview
import org.joda.time.DateTime

object ProductReviewUiModelMapper {

    /**
     * Translation is offered only when enabled and the review's language does not start with
     * appLanguage: "en-GB" against "en" hides the button, while "de" against "en" shows it. A null
     * isVerifiedBuyer counts as unverified, null votes become 0, a null helpful flag becomes
     * false, and the retailer date is formatted only when a retailer response exists.
     */
    fun map(
        review: ProductReview,
        isReviewTranslationEnabled: Boolean,
        isVerifiedReviewsEnabled: Boolean,
        isReviewHelpfulnessEnabled: Boolean,
        appLanguage: String,
        onDateFormat: (DateTime) -> String,
    ): ProductReviewUiModel =
        ProductReviewUiModel(
            id = review.id,
            rating = review.rating,
            title = review.title,
            review = review.review,
            createdDate = onDateFormat(review.createdDate),
            nickname = review.nickname,
            retailerResponse = review.retailerResponse?.response,
            retailerCreatedDate = review.retailerResponse?.createdDate?.let(onDateFormat),
            showOriginal = review.showOriginal,
            translatedTitle = review.translatedTitle,
            translatedReview = review.translatedReview,
            translationLoading = review.showLoadingTranslation,
            showTranslationButton = isReviewTranslationEnabled && !review.originalReviewLanguage.startsWith(appLanguage),
            showError = review.showError,
            showHelpfulnessError = review.showHelpfulnessError,
            showVerifiedBadge = isVerifiedReviewsEnabled && review.isVerifiedBuyer == true,
            customerFoundReviewHelpful = review.customerFoundReviewHelpful ?: false,
            helpfulnessLoading = review.showHelpfulnessLoading,
            showHelpfulnessButton = isReviewHelpfulnessEnabled,
            helpfulVotes = review.helpfulVotes ?: 0,
        )
}
