package com.renmero.mobile.android.core.util

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/** Makes a screen reader say [contentDescription] for the view, in place of its text. */
fun accessibilityDelegateFor(contentDescription: CharSequence): View.AccessibilityDelegate =
    CustomTextAccessibilityDelegate(contentDescription)

/** Has a screen reader say [text] for the view, in place of what it shows. */
class CustomTextAccessibilityDelegate(private val text: CharSequence) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.contentDescription = text
    }
}
