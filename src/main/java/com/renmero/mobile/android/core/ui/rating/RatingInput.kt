/*
 * Wraps RatingBar as an editable control with 48dp icons, passing each tap's whole-number value to
 * ratingValueChange.
 */
package com.renmero.mobile.android.core.ui.rating

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RatingInput(
    rating: Float,
    ratingValueChange: (Float) -> Unit,
    modifier: Modifier,
    isDark: Boolean,
) {
    // Only the icon size differs from the default theme.
    val theme = defaultTheme.copy(iconSize = 48.dp)

    RatingBar(
        modifier = modifier,
        rating = rating,
        theme = theme,
        onRatingChange = ratingValueChange,
        isDark = isDark,
    )
}
