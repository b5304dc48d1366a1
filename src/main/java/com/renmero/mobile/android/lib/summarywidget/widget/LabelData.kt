package com.renmero.mobile.android.lib.summarywidget.widget

/**
 * The label of a summary line: its [text], an optional [additionalText] shown after it in a
 * lighter style, and whether the text is bold.
 */
data class LabelData(
    val text: String,
    val additionalText: CharSequence? = null,
    val isBold: Boolean = false,
)
