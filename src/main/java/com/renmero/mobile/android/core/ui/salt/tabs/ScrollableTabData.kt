package com.renmero.mobile.android.core.ui.salt.tabs

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Applies scrolling logic to a tab row in scroll mode.
 * This class ensures that the selected tab is centered as much as possible in the visible viewport.
 *
 * @param scrollState reference to the scroll state object, which allows the manual scroll adjustment
 * @param coroutineScope used to dispatch manual scrolling animations
 */
internal class ScrollableTabData constructor(
    private val scrollState: ScrollState,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Null until the first layout, so the first call always checks the scroll.
     */
    private var lastSelectedTab: Int? = null

    /**
     * Should be called whenever the tab row is laid out. Adjusts the scroll position of the tab
     * row according to the current tab selection.
     *
     * @param density the density used to calculate paddings
     * @param edgeOffset the minimum padding from the edge of the tab row to the selected tab
     * @param tabPositions current tab positions in the tab row
     * @param selectedTab currently selected tab index
     */
    fun onLaidOut(
        density: Density,
        edgeOffset: Int,
        tabPositions: List<TabPosition>,
        selectedTab: Int,
    ) {
        // Animate if the new tab is different from the old one
        if (lastSelectedTab != selectedTab) {
            // The index is recorded even when it has no position, so the same index is not retried
            // until the selection changes.
            lastSelectedTab = selectedTab
            // An out-of-range index leaves the scroll untouched.
            val selectedTabPosition = tabPositions.getOrNull(selectedTab)
            if (selectedTabPosition != null) {
                val scrollOffset = selectedTabPosition.calculateTabOffset(density, edgeOffset, tabPositions)
                // No animation is launched when the row is already at the target offset.
                if (scrollState.value != scrollOffset) {
                    coroutineScope.launch {
                        scrollState.animateScrollTo(scrollOffset, indicatorAnimationSpec)
                    }
                }
            }
        }
    }

    /**
     * Returns the scroll offset that centers this tab in the visible viewport, kept within the
     * scrollable range.
     */
    private fun TabPosition.calculateTabOffset(
        density: Density,
        edgeOffset: Int,
        tabPositions: List<TabPosition>,
    ): Int {
        val totalTabRowWidth = with(density) {
            // tabPositions cannot be empty here, because the caller found a position at
            // selectedTab.
            tabPositions.last().right.roundToPx() + edgeOffset
        }
        // The viewport width is the total content width minus the scrollable range. For example,
        // 1000px total with maxValue 600 gives a 400px viewport.
        val visibleWidth = totalTabRowWidth - scrollState.maxValue
        val tabOffset = with(density) { left.roundToPx() }
        // A tab with left 500px and width 100px in a 400px viewport gives 500 - (200 - 50) = 350.
        val scrollOffset = tabOffset - (visibleWidth / 2 - with(density) { width.roundToPx() } / 2)
        // The upper bound equals maxValue. It is floored at 0 so the range never inverts.
        return scrollOffset.coerceIn(0, (totalTabRowWidth - visibleWidth).coerceAtLeast(0))
    }
}

private val indicatorAnimationSpec: AnimationSpec<Float> =
    tween(durationMillis = 250, easing = FastOutSlowInEasing)
