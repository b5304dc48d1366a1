package com.renmero.mobile.android.core.util.extensions

import android.content.res.Resources
import androidx.annotation.DimenRes
import timber.log.Timber
import kotlin.ranges.coerceIn

/**
 * Screen width in pixels minus the [screenMargins] dimension on both sides
 */
fun Resources.availableScreenWidthPx(screenMargins: Int?): Int {
    // Uses the full display width.
    val screenWidthPx = displayMetrics.widthPixels
    val screenMarginsPx = screenMargins?.let(::getDimensionPixelSize) ?: 0

    Timber.i("availableScreenWidthPx, screenWidthPx=$screenWidthPx, screenMarginsPx=$screenMarginsPx")
    // Subtracts the margin from both sides; for example, 1080 - 2 * 16 = 1048.
    return screenWidthPx - (screenMarginsPx * 2)
}

/**
 * The amount of views that will fit horizontally on screen, at least 1
 * @param minViewWidth desired minimum view width. The brutto view width will be `minViewWidth + viewMargins`
 * @param screenMargins the horizontal margin on each side of the screen.
 * @param viewMargins the horizontal margins between views.
 * @param noMoreThan upper limit (inclusive) of the returned number of views
 */
@JvmOverloads
fun Resources.numViewsPerRow(
    @DimenRes minViewWidth: Int,
    @DimenRes screenMargins: Int? = null,
    @DimenRes viewMargins: Int? = null,
    noMoreThan: Int? = null,
): Int {
    val availableScreenWidth = availableScreenWidthPx(screenMargins)
    val minViewWidthPx = getDimensionPixelSize(minViewWidth)
    val viewMarginsPx = viewMargins?.let(::getDimensionPixelSize) ?: 0
    val minNumViews = 1
    // The available screen width = n * viewWidth + (n-1) * viewMargins
    //   n = (availableScreenWidth + viewMarginsPx) / (minViewWidthPx + viewMarginsPx)
    val doNotModifyScreenWidth = availableScreenWidth + viewMarginsPx
    // Integer division floors the result. For example, (1048 + 16) / (300 + 16) = 3.37 gives 3.
    val numberThatCanFitOnScreen = doNotModifyScreenWidth / (minViewWidthPx + viewMarginsPx)
    Timber.i(
        "numViewsPerRow: availableScreenWidthPx=$availableScreenWidth, viewMarginsPx=$viewMarginsPx, minViewWidthPx=$minViewWidthPx, numberThatCanFitOnScreen=$numberThatCanFitOnScreen"
    )
    // The result is always at least 1. A noMoreThan below 1 makes coerceIn throw
    // IllegalArgumentException.
    val result = when (noMoreThan) {
        null -> numberThatCanFitOnScreen.coerceAtLeast(minNumViews)
        else -> numberThatCanFitOnScreen.coerceIn(minNumViews, noMoreThan)
    }
    return result
}
