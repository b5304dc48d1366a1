/*
 * Schedules the unique one-time WorkManager job that runs WebAnalyticsWorker, which requires a
 * connected network. enqueueAnalyticsTask compares the current time with the last task timestamp
 * in the preference store to choose between running now and waiting one minute. enqueueWithDelay
 * builds the constraints and the request through the injected factories, then enqueues the
 * request. Because the unique name uses REPLACE, each call replaces any pending job under that
 * name.
 */
package com.renmero.mobile.android.analytics

import androidx.work.ConstraintsBuilderFactory
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilderFactory
import androidx.work.WorkManager
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.util.time.TimeProvider
import com.renmero.mobile.android.service.analytics.work.WebAnalyticsWorker
import java.util.UUID
import java.util.concurrent.TimeUnit

internal class AnalyticsTaskBuilder(
    private val workManager: WorkManager,
    private val preferenceStore: PreferenceStore,
    private val timeProvider: TimeProvider,
    private val constraintsBuilderFactory: ConstraintsBuilderFactory,
    private val oneTimeWorkRequestBuilderFactory: OneTimeWorkRequestBuilderFactory
) {
    fun enqueueAnalyticsTask(): UUID {
        // Example with the last task at 100_000 ms and now at 170_000 ms: 170_000 − 60_000 =
        // 110_000, which is greater than 100_000, so there is no delay. With now at 150_000, the
        // result is 90_000, which is not greater, so the job waits 60 s.
        if (timeProvider.currentTimeMillis() - ANALYTICS_TASK_DELAY > preferenceStore.lastAnalyticsTaskTimestamp) {
            return enqueueWithDelay(null)
        }

        return enqueueWithDelay(ANALYTICS_TASK_DELAY to TimeUnit.MILLISECONDS)
    }

    private fun enqueueWithDelay(initialDelay: Pair<Long, TimeUnit>?) =
        constraintsBuilderFactory()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
            .let { constraints ->
                oneTimeWorkRequestBuilderFactory(WebAnalyticsWorker::class.java)
                    .setConstraints(constraints)
                    .apply {
                        // A null delay leaves the request without an initial delay.
                        initialDelay?.let { setInitialDelay(it.first, it.second) }
                    }
                    .build()
            }
            .let { workRequest ->
                workManager.enqueueUniqueWork(ANALYTICSTASK, ExistingWorkPolicy.REPLACE, workRequest)
                // The id returned belongs to this new request, which has replaced any earlier
                // pending work with the same unique name.
                workRequest.id
            }

    private companion object {
        private const val ANALYTICSTASK = "ANALYTICSTASK"
        /**
         * This value, in milliseconds, serves both as the minimum gap since the last task and as
         * the delay applied.
         */
        private const val ANALYTICS_TASK_DELAY = 60_000L
    }
}
