/*
 * Holds a drawable resource to draw inline with text, with a text-unit size and an optional color.
 */
package com.renmero.mobile.android.core.ui

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

@Stable
data class InlineIcon(
    @DrawableRes
    val res: Int,
    val size: TextUnit = DefaultTextSize,
    val color: Color? = null
)
