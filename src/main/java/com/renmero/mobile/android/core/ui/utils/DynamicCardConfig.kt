package com.renmero.mobile.android.core.ui.utils

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * The look shared by the pieces of a card built from several list items: background, rounded
 * corner size of its first and last piece, side borders and horizontal padding.
 */
@Immutable
data class DynamicCardConfig(
    val cardBackgroundColor: Color,
    val cornerSize: Dp,
    val borderWidth: Dp,
    val borderColor: Color,
    val horizontalPadding: Dp,
)
