/*
 * Helpers for text views: appending a tappable run to a spannable builder, setting a text
 * appearance, and fading a view in or out by animating its alpha.
 */
package com.renmero.mobile.android.core.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat

/** Appends [text] as a link that calls [onClick]. */
fun SpannableStringBuilder.appendClickableText(text: CharSequence, onClick: () -> Unit): SpannableStringBuilder {
    // The start is taken before appending, so the span covers exactly the new text, and
    // EXCLUSIVE_EXCLUSIVE keeps later appends out of the link.
    val start = length
    append(text)
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()
    }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

fun applyTextAppearance(textView: TextView, @StyleRes textAppearance: Int) =
    TextViewCompat.setTextAppearance(textView, textAppearance)

/** Shows or hides the view with a short fade. */
fun View.animateVisibility(visible: Boolean) {
    if (visible) {
        // Alpha is reset to 0 first, so the fade starts from transparent even when the view was
        // already showing.
        alpha = 0f
        isVisible = true
        animate().alpha(1f).setDuration(FADE_MILLIS).start()
    } else {
        // Visibility changes only in the end action, so the view stays on screen while it fades.
        animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction { isVisible = false }.start()
    }
}

private const val FADE_MILLIS = 200L
