/*
 * Parses hex colour strings, with or without a leading hash, into either a Compose Color or an
 * Android colour int, expanding three-digit shorthand first.
 */
package com.renmero.mobile.android.core.util

import androidx.compose.ui.graphics.Color

object ColorUtils {
    fun toColorLong(colorString: String): Color {
        val value = colorString.replace("#", "").let { if (it.length == 3) it.expandShortHex() else it }
        return Color(android.graphics.Color.parseColor("#$value"))
    }

    fun toColorInt(colorString: String): Int {
        return android.graphics.Color.parseColor("#" + colorString.replace("#", "").let { if (it.length == 3) it.expandShortHex() else it })
    }

    private fun String.expandShortHex(): String {
        // Doubles each digit, so "f0a" becomes "ff00aa".
        return replace(Regex("([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])"), "$1$1$2$2$3$3")
    }
}
