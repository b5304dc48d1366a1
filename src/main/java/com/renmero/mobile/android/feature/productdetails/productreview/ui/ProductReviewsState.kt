/*
 * Immutable UI state for a product's paged review list, replaced by a new instance on every
 * change. appendReviews rebuilds the state from each fetched page. showLoadingIfIdle and
 * showErrorIfIdle either add overlay flags to the shown content or fall back to shared
 * whole-screen loading and error states. The per-review methods map over reviews and change only
 * the entry whose id matches, driving translation and helpfulness progress; an unknown id leaves
 * the list as it was.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.ui

import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.ProductReview
import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.ProductReviewHelpfulness
import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.ProductReviewTranslation
import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.ProductReviews

data class ProductReviewsState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val reviews: List<ProductReview> = emptyList(),
    val ratingHistogram: Map<Int, Int> = emptyMap(),
    val sortOptions: List<SortOption> = emptyList(),
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val lastPageReached: Boolean = false,
    val reviewsCount: Int = 0,
    val isReviewTranslationEnabled: Boolean = false,
    val isVerifiedReviewsEnabled: Boolean = false,
    val isReviewHelpfulnessEnabled: Boolean = false,
    val appLanguage: String = "",
) {
    /**
     * loading and error mark whole-screen states, while showLoading and showError are overlays on
     * content already shown.
     */
    val isIdle: Boolean
        get() = !loading && !error

    companion object {
        private val LOADING = ProductReviewsState(loading = true)
        private val ERROR = ProductReviewsState(error = true)
        /**
         * ERROR is not exposed here and is reached only through showErrorIfIdle.
         */
        fun getLoadingState() = LOADING
    }

    fun appendReviews(
        productReviews: ProductReviews,
        isReviewTranslationEnabled: Boolean,
        isVerifiedReviewsEnabled: Boolean,
        isReviewHelpfulnessEnabled: Boolean,
        appLocale: String,
    ): ProductReviewsState {
        // Unset fields take their defaults, so loading, error and both overlays are cleared.
        // Earlier reviews are kept only when idle: 20 shown plus a 10-review page gives 30, but
        // after LOADING or ERROR only the 10 remain. The histogram, sort options and count come
        // from the latest page, and a null nextPage marks the last page.
        return ProductReviewsState(
            reviews = (if (isIdle) reviews else emptyList()) + productReviews.reviews,
            ratingHistogram = productReviews.ratingHistogram,
            sortOptions = productReviews.metadata.sortOptions,
            lastPageReached = productReviews.metadata.nextPage == null,
            reviewsCount = productReviews.reviewCount,
            isReviewTranslationEnabled = isReviewTranslationEnabled,
            isVerifiedReviewsEnabled = isVerifiedReviewsEnabled,
            isReviewHelpfulnessEnabled = isReviewHelpfulnessEnabled,
            appLanguage = appLocale,
        )
    }

    /**
     * A non-idle state becomes the bare LOADING instance, dropping the feature flags and
     * appLanguage.
     */
    fun showLoadingIfIdle() = if (isIdle) copy(showError = false, showLoading = true) else LOADING
    fun showErrorIfIdle() = if (isIdle) copy(showError = true, showLoading = false) else ERROR

    /**
     * Starts the translation spinner on the matching review.
     */
    fun markReviewFlagged(id: String) = copy(
        reviews = reviews.map {
            if (it.id == id) {
                it.copy(showLoadingTranslation = true)
            } else it
        },
    )

    /**
     * Ends helpfulness loading on the matching review and shows its helpfulness error.
     */
    fun markReviewDeleted(reviewId: String) = copy(
        reviews = reviews.map {
            if (it.id == reviewId) {
                it.copy(showHelpfulnessLoading = false, showHelpfulnessError = true)
            } else it
        },
    )

    /**
     * Ends translation loading on the matching review and shows its error.
     */
    fun markReviewEdited(reviewId: String) = copy(
        reviews = reviews.map {
            if (it.id == reviewId) {
                it.copy(showLoadingTranslation = false, showError = true)
            } else it
        },
    )

    /**
     * Starts helpfulness loading on the matching review.
     */
    fun markReviewReported(id: String) = copy(
        reviews = reviews.map {
            if (it.id == id) {
                it.copy(showHelpfulnessLoading = true)
            } else it
        },
    )

    /**
     * Stores the returned vote count and the customer's choice, and ends the spinner.
     */
    fun updateHelpfulness(helpfulness: ProductReviewHelpfulness) = copy(
        reviews = reviews.map {
            if (it.id == helpfulness.reviewId) {
                it.copy(
                    showHelpfulnessLoading = false,
                    helpfulVotes = helpfulness.helpfulVotes,
                    customerFoundReviewHelpful = helpfulness.customerFoundReviewHelpful,
                )
            } else it
        },
    )

    /**
     * Stores both translated texts and ends translation loading.
     */
    fun applyTranslation(translation: ProductReviewTranslation) = copy(
        reviews = reviews.map {
            if (it.id == translation.reviewId) {
                it.copy(
                    translatedTitle = translation.translatedTitle,
                    translatedReview = translation.translatedReview,
                    showLoadingTranslation = false,
                )
            } else it
        },
    )
}
