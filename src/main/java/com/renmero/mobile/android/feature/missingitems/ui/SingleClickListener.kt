package com.renmero.mobile.android.feature.missingitems.ui

import android.os.SystemClock
import android.view.View

private const val SINGLE_CLICK_INTERVAL_MS = 1000L

/**
 * Runs [listener] on a click, ignoring the clicks that follow an accepted one within a second (a double tap
 * leads on once).
 */
internal fun View.setOnSingleClickListener(listener: (View) -> Unit) {
    var lastClick: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick.let { it == null || now - it >= SINGLE_CLICK_INTERVAL_MS }) {
            lastClick = now
            listener(view)
        }
    }
}
