/*
 * Sizes a drawable resource to a square and sets it as the text view's only compound drawable.
 */
package com.renmero.mobile.android.core.ui.utils

import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Puts [drawable], [size] square, above the text of this button. */
fun TextView.setImageViewRes(@DrawableRes drawable: Int, @DimenRes size: Int) {
    val pixels = resources.getDimensionPixelSize(size)
    // setCompoundDrawablesRelative draws with the bounds set here, so they fix the icon's size.
    val icon = ContextCompat.getDrawable(context, drawable)?.apply { setBounds(0, 0, pixels, pixels) }
    setCompoundDrawablesRelative(null, icon, null, null)
}
