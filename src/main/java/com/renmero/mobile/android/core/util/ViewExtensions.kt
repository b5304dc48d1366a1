package com.renmero.mobile.android.core.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.TextViewCompat

fun TextView.setTextAppearanceCompat(@StyleRes textAppearance: Int) {
    TextViewCompat.setTextAppearance(this, textAppearance)
}

/**
 * Keeps the last word of a text that takes [minLines] to [maxLines] lines off a line of its own, by
 * joining it to the word before with a no-break space.
 */
fun TextView.fixWidowWordsInLines(minLines: Int, maxLines: Int) {
    post {
        val layout = layout ?: return@post
        val text = text?.toString() ?: return@post
        if (layout.lineCount !in minLines..maxLines) return@post
        val lastLine = text.substring(layout.getLineStart(layout.lineCount - 1)).trim()
        val lastSpace = text.trimEnd().lastIndexOf(' ')
        if (lastSpace > 0 && !lastLine.contains(' ')) {
            this.text = text.substring(0, lastSpace) + NO_BREAK_SPACE + text.substring(lastSpace + 1)
        }
    }
}

private const val NO_BREAK_SPACE = '\u00A0'

fun View.makeClickable() {
    isClickable = true
    isFocusable = true
}

fun View.makeUnClickable() {
    isClickable = false
    isFocusable = false
}

/**
 * The view a snackbar for [view] belongs in: the nearest CoordinatorLayout above it, else the
 * window's content view, else the top of its hierarchy.
 */
fun findSnackbarParent(view: View): View {
    var current: View? = view
    var content: View? = null
    while (current != null) {
        if (current is CoordinatorLayout) return current
        if (current.id == android.R.id.content && content == null) content = current
        current = current.parent as? ViewGroup
    }
    return content ?: view.rootView
}

fun Context.findActivity(): Activity? {
    var current: Context? = this
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

/**
 * The activity that hosts this view; throws when there is none, as for a view outside a window.
 */
fun View.findActivity(): Activity =
    context.findActivity() ?: throw IllegalStateException("View $this is not in an activity")
