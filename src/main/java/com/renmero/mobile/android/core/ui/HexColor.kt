package com.renmero.mobile.android.core.ui

import androidx.compose.ui.graphics.Color

/**
 * The colour a "#RRGGBB" or "#AARRGGBB" text names. Throws IllegalArgumentException for any other
 * text.
 */
fun parseHexColor(hex: String): Color = Color(android.graphics.Color.parseColor(hex))
