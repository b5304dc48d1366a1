/*
 * Carries the ready-to-draw state of one review card: rating, text, dates already formatted as
 * strings, and flags that switch translation, verified badge and helpfulness parts on or off.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.ui

/**
 * As a data class, equality is by value, so two copies with equal fields compare equal.
 */
data class ProductReviewUiModel(
    val id: String = "",
    val rating: Int,
    val title: String,
    val review: String?,
    val translatedTitle: String?,
    val translatedReview: String?,
    val translationLoading: Boolean,
    val createdDate: String,
    val nickname: String,
    val retailerResponse: String? = null,
    val retailerCreatedDate: String? = null,
    val showOriginal: Boolean,
    val showTranslationButton: Boolean,
    val showError: Boolean = false,
    val showHelpfulnessError: Boolean = false,
    val showVerifiedBadge: Boolean = false,
    val showHelpfulnessButton: Boolean = false,
    val helpfulVotes: Int,
    val customerFoundReviewHelpful: Boolean,
    val helpfulnessLoading: Boolean,
)
