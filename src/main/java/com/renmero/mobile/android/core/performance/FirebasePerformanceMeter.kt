package com.renmero.mobile.android.core.performance

import android.os.SystemClock
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Times named traces from [startTrace] to [stopTrace] (the app's performance reports); a stop without a start is
 * ignored. Firebase Performance is not served here, so the durations go to the log.
 */
@Singleton
class FirebasePerformanceMeter @Inject constructor() {
    private val started = mutableMapOf<String, Long>()

    fun startTrace(name: String) {
        started[name] = SystemClock.elapsedRealtime()
    }

    fun stopTrace(name: String, attributes: Map<String, String> = emptyMap()) {
        val start = started.remove(name) ?: return
        Timber.d("Trace %s took %d ms %s", name, SystemClock.elapsedRealtime() - start, attributes)
    }
}
