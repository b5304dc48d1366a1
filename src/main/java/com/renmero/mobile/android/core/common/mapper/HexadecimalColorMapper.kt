/*
 * Turns colour strings from data into colour ints, falling back to an app colour resource.
 */
package com.renmero.mobile.android.core.common.mapper

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Color.parseColor throws on a malformed string such as "#12". runCatching turns that into null,
 * which leads to ContextCompat.getColor(defaultColor) instead of a crash.
 */
class HexadecimalColorMapper @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * A missing or unparsable colour ("#RRGGBB" or "#AARRGGBB") gives the default colour resource.
     */
    @ColorInt
    fun mapToColor(hexadecimalColor: String?, @ColorRes defaultColor: Int): Int =
        hexadecimalColor?.let { runCatching { Color.parseColor(it) }.getOrNull() }
            ?: ContextCompat.getColor(context, defaultColor)
}
