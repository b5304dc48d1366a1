package com.renmero.mobile.android.core.util

import android.os.SystemClock

/**
 * Starts when created; elapsedTime() reports the time since then, e.g. "42 ms".
 */
class Stopwatch {

    private val startMillis = SystemClock.elapsedRealtime()

    fun elapsedTime(): String = "${SystemClock.elapsedRealtime() - startMillis} ms"
}
