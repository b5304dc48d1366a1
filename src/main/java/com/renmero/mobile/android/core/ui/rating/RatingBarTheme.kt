/*
 * Look of a rating bar: filled and empty icon drawables, how many icons, their size and the gap
 * between them.
 */
package com.renmero.mobile.android.core.ui.rating

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

@Immutable
data class RatingBarTheme(
    @DrawableRes val filledDrawableId: Int,
    @DrawableRes val emptyDrawableId: Int,
    val iconSize: Dp,
    val iconCount: Int,
    val iconSpacing: Dp,
)
