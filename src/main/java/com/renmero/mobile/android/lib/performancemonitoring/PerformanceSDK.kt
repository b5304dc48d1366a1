package com.renmero.mobile.android.lib.performancemonitoring

import android.os.SystemClock
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Measures screen and search traces once started, which happens only with performance consent.
 * Before that every trace call is ignored. Finished traces are logged.
 */
@Singleton
class PerformanceSDK @Inject constructor() {

    @Volatile
    var isStarted: Boolean = false
        private set

    private var screenCreatedAt: Long? = null
    private var searchStartedAt: Long? = null

    fun start() {
        isStarted = true
    }

    @Synchronized
    fun onScreenCreated() {
        if (!isStarted) return
        screenCreatedAt = SystemClock.elapsedRealtime()
    }

    @Synchronized
    fun startSearchTrace() {
        if (!isStarted) return
        searchStartedAt = SystemClock.elapsedRealtime()
    }

    /**
     * Ends the search trace started last; a stop without a start is ignored.
     */
    @Synchronized
    fun stopSearchTrace(success: Boolean) {
        val startedAt = searchStartedAt ?: return
        searchStartedAt = null
        Timber.d("Trace search: %d ms, success=%b", SystemClock.elapsedRealtime() - startedAt, success)
    }

    /**
     * Ends the screen trace begun by onScreenCreated.
     */
    @Synchronized
    fun stopTrace() {
        val createdAt = screenCreatedAt ?: return
        screenCreatedAt = null
        Timber.d("Trace screen: %d ms", SystemClock.elapsedRealtime() - createdAt)
    }
}
