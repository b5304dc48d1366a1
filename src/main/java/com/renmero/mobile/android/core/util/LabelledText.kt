package com.renmero.mobile.android.core.util

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView

/**
 * A delegate that has screen readers read [text] for the view; null keeps the view's own reading.
 */
fun createAccessibilityDelegate(text: CharSequence?): View.AccessibilityDelegate? =
    text?.let { spoken ->
        object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.contentDescription = spoken
            }
        }
    }

/**
 * Shows [value] in [textView]; screen readers read it after its [label].
 */
fun setLabelledText(textView: TextView, label: CharSequence, value: CharSequence) {
    textView.text = value
    textView.contentDescription = "$label $value"
}
