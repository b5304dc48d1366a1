/*
 * Maps a width or height in dp to a WindowType by comparing it with fixed thresholds, each
 * threshold belonging to the larger class. windowType and getWindowType return what windowTypeFor
 * does, and fromHeight returns what getWindowTypeForHeight does.
 */
package com.renmero.mobile.android.core.common.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Classifies a window size: widths at the Material breakpoints 600, 840 and 1200 dp, heights at
 * 480 and 900 dp (there is no immense height).
 */
object WindowTypeProvider {
    private val MEDIUM_WIDTH = 600.dp
    private val EXPANDED_WIDTH = 840.dp
    private val IMMENSE_WIDTH = 1200.dp
    private val MEDIUM_HEIGHT = 480.dp
    private val EXPANDED_HEIGHT = 900.dp

    fun windowTypeFor(width: Dp): WindowType = when {
        // Each bound is exclusive below: 599dp is COMPACT and 600dp is MEDIUM.
        width < MEDIUM_WIDTH -> WindowType.COMPACT
        width < EXPANDED_WIDTH -> WindowType.MEDIUM
        width < IMMENSE_WIDTH -> WindowType.EXPANDED
        else -> WindowType.IMMENSE
    }

    fun windowType(width: Dp): WindowType = windowTypeFor(width)

    fun getWindowType(width: Dp): WindowType = windowTypeFor(width)

    fun getWindowTypeForHeight(height: Dp): WindowType = when {
        height < MEDIUM_HEIGHT -> WindowType.COMPACT
        height < EXPANDED_HEIGHT -> WindowType.MEDIUM
        else -> WindowType.EXPANDED
    }

    fun fromHeight(height: Dp): WindowType = getWindowTypeForHeight(height)
}
