package com.renmero.mobile.android.core.ui.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

private const val LUMINANCE_THRESHOLD = 0.5f

/**
 * Black on light colours and white on dark ones, so that text drawn on this colour stays readable.
 */
fun Color.contrastColor(): Color = if (luminance() > LUMINANCE_THRESHOLD) Color.Black else Color.White
