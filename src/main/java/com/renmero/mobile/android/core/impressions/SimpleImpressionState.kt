package com.renmero.mobile.android.core.impressions

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize

/**
 * Decides when an item counts as seen: the first time at least half of its area lies inside the visible area.
 * Each key is reported once for the lifetime of the state.
 */
class SimpleImpressionState {
    private val reportedKeys = mutableSetOf<Any>()

    fun shouldReportImpression(key: Any, size: IntSize, bounds: Rect, visibleBounds: Rect): Boolean {
        if (key in reportedKeys || size.width == 0 || size.height == 0) return false
        val visible = bounds.intersect(visibleBounds)
        if (visible.width <= 0f || visible.height <= 0f) return false
        val visibleArea = visible.width * visible.height
        if (visibleArea * 2 < size.width.toFloat() * size.height) return false
        reportedKeys += key
        return true
    }
}
