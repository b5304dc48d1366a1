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
