package com.renmero.mobile.android.core.util

import android.graphics.Rect
import android.view.View

/** Scrolls the scrolling parents of this view until the whole view is on screen. */
fun View.scrollIntoView() {
    requestRectangleOnScreen(Rect(0, 0, width, height), false)
}
