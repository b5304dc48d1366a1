package com.renmero.mobile.android.core.util

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/**
 * A delegate that has a screen reader read this text as [toContentDescription] gives it: the pronounced form of an
 * [AlternatePronunciationString], any other text as it is.
 */
fun CharSequence.toAccessibilityDelegate(): View.AccessibilityDelegate {
    val description = toContentDescription()
    return object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.contentDescription = description
        }
    }
}
