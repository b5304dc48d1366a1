package com.renmero.mobile.android.core.ui.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * A border on the leading edge: left in left-to-right layouts, right in right-to-left ones.
 */
fun Modifier.startBorder(width: Dp, color: Color) = composed {
    if (LocalLayoutDirection.current == LayoutDirection.Ltr) leftBorder(width, color) else rightBorder(width, color)
}

/**
 * A border on the trailing edge: right in left-to-right layouts, left in right-to-left ones.
 */
fun Modifier.endBorder(width: Dp, color: Color) = composed {
    if (LocalLayoutDirection.current == LayoutDirection.Ltr) rightBorder(width, color) else leftBorder(width, color)
}
