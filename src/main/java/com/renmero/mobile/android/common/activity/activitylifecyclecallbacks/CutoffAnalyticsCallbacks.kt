/*
 * Forwards cutoff analytics messages from the publisher to the reporter for the rest of the
 * process. It starts observing on the first activity creation. Every other lifecycle callback
 * falls back to the empty defaults.
 */
package com.renmero.mobile.android.common.activity.activitylifecyclecallbacks

import android.app.Activity
import android.os.Bundle
import com.renmero.mobile.android.analytics.cutoff.AnalyticsMessage
import com.renmero.mobile.android.analytics.cutoff.CutoffAnalyticsMessageReporter
import com.renmero.mobile.android.analytics.cutoff.ICutoffAnalyticsPublisher
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import javax.inject.Inject

internal class CutoffAnalyticsCallbacks @Inject constructor(
    private val cutoffAnalyticsPublisher: ICutoffAnalyticsPublisher,
    private val cutoffAnalyticsMessageReporter: CutoffAnalyticsMessageReporter,
) : ActivityLifecycleCallbacks by ActivityLifecycleCallbackDefaults {

    /**
     * Without this flag, each later activity creation would add another forever-observer, and
     * every message would be reported once more per extra observer.
     */
    private var observerRegistered = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The publisher is observed once for the whole process, on the first created activity.
        if (!observerRegistered) {
            cutoffAnalyticsPublisher.analyticsMessages.observeForever(
                EventObserver { reportMessage(it) },
            )
            observerRegistered = true
        }
    }

    /**
     * Passes each message delivered by the observer straight to the reporter, with no filtering.
     */
    private fun reportMessage(message: AnalyticsMessage) = cutoffAnalyticsMessageReporter.report(message)
}
