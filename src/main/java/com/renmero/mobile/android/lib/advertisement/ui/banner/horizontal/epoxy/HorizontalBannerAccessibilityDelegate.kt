package com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.epoxy

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Reads the banner pager as one item: its description is [contentDescription]'s text for the banner
 * on show ("2 of 3: …"), given afresh each time a screen reader asks.
 */
class HorizontalBannerAccessibilityDelegate(
    private val contentDescription: () -> String,
) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.contentDescription = contentDescription()
    }

    override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onPopulateAccessibilityEvent(host, event)
        event.text.add(contentDescription())
    }
}
