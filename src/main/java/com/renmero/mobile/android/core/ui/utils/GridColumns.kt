package com.renmero.mobile.android.core.ui.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.max

/**
 * How many columns of items at least [itemMinWidth] wide fit in [maxWidth], less [contentPadding]'s sides, with
 * [horizontalArrangement]'s spacing between them: at least one.
 */
fun calculateColumns(
    density: Density,
    itemMinWidth: Dp,
    maxWidth: Dp,
    contentPadding: PaddingValues,
    horizontalArrangement: Arrangement.Horizontal,
): Int = with(density) {
    val available = maxWidth -
        contentPadding.calculateLeftPadding(LayoutDirection.Ltr) -
        contentPadding.calculateRightPadding(LayoutDirection.Ltr)
    val spacing = horizontalArrangement.spacing
    max(1, ((available + spacing).toPx() / (itemMinWidth + spacing).toPx()).toInt())
}
