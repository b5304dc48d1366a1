/*
 * Context helpers: one copies plain text to the clipboard and optionally shows a toast, and the
 * other reads a pixel dimension from a style resource.
 */
package com.renmero.mobile.android.core.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.renmero.mobile.android.core.R

fun Context.copyToClipboard(
    label: String,
    text: String,
    @StringRes messageRes: Int? = R.string.copied_to_clipboard,
    messageText: String? = null,
) {
    (getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let {
        it.setPrimaryClip(ClipData.newPlainText(label, text))
        (messageText ?: messageRes?.let { getString(it) })?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }
}

fun Context.getStyledDimensionSize(@StyleRes styleId: Int): Int? {
    return obtainStyledAttributes(styleId, R.styleable.StyledDimension).run {
        // Recycles the TypedArray before returning; a missing or zero dimension yields null, not
        // 0.
        getDimensionPixelSize(R.styleable.StyledDimension_dimension, 0).also { recycle() }.takeIf { it > 0 }
    }
}
