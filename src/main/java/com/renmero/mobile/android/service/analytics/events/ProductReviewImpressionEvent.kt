/*
 * Carries one review impression's rating, position, date and retailer-response flag, all as
 * strings.
 */
package com.renmero.mobile.android.service.analytics.events

data class ProductReviewImpressionEvent(
    val productStarRating: String,
    val sequence: String,
    val submittedDate: String,
    val hasResponseFromRetailer: String
)
