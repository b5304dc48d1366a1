package com.renmero.mobile.android.core.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** The text as spanned text, keeping the spans it already has. */
fun CharSequence.asSpannedText(): Spannable = this as? Spannable ?: SpannableString(this)

/** The text with the drawable drawn at its start, the size of the text's line, and a space after it. */
fun Context.prependIcon(@DrawableRes iconRes: Int, text: CharSequence): Spannable {
    val spannable = SpannableString("  $text")
    ContextCompat.getDrawable(this, iconRes)?.let { icon ->
        val size = resources.getDimensionPixelSize(android.R.dimen.app_icon_size) / 2
        icon.setBounds(0, 0, size, size)
        spannable.setSpan(ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}

/**
 * How many items of [itemWidth] fit side by side across [screenWidth], at most [maxColumnCount] and at
 * least the smaller of [minColumnCount] and [maxColumnCount] (and never fewer than one).
 */
fun calculateGridColumnCount(screenWidth: Int, itemWidth: Int, maxColumnCount: Int, minColumnCount: Int): Int {
    val floor = minOf(minColumnCount, maxColumnCount).coerceAtLeast(1)
    val fitting = if (itemWidth > 0) screenWidth / itemWidth else floor
    return fitting.coerceIn(floor, maxColumnCount.coerceAtLeast(floor))
}
