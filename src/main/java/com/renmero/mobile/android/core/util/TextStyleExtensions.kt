package com.renmero.mobile.android.core.util

import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

/**
 * Gives the text the appearance (size, colour, font) of the text style [styleRes].
 */
fun TextView.applyTextStyle(@StyleRes styleRes: Int) {
    TextViewCompat.setTextAppearance(this, styleRes)
}

/** Gives the text from [start] to [end] the appearance of the text style [styleRes]. */
fun android.text.SpannableStringBuilder.applyTextStyle(context: android.content.Context, @StyleRes styleRes: Int, start: Int, end: Int) {
    setSpan(android.text.style.TextAppearanceSpan(context, styleRes), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
