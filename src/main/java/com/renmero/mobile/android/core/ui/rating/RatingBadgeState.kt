/*
 * Input for RatingBadge: bar value, visible label and accessibility description.
 */
package com.renmero.mobile.android.core.ui.rating

data class RatingBadgeState(
    val rating: Float,
    val text: String,
    val contentDescription: String,
) {
    companion object
}
