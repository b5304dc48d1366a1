package com.renmero.mobile.android.feature.abandonedbasket

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import org.joda.time.DateTime
import org.joda.time.LocalTime

/**
 * Schedules the abandoned basket reminder when the app goes to the background and cancels it when
 * the app returns. Only a logged-in user (who has a basket on the server) gets one.
 *
 * The delay comes from the developer settings when set: a whole number is minutes from now, a
 * time of day is the next such time; otherwise the last-basket threshold in minutes; otherwise
 * [DEFAULT_DELAY_MINUTES].
 */
@Singleton
class AbandonedBasketNotificationScheduler @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferenceStore: PreferenceStore,
) {

    fun schedule() {
        if (!preferenceStore.isLoggedIn()) return

        val request = OneTimeWorkRequestBuilder<AbandonedBasketNotificationWorker>()
            .setInitialDelay(delayMillis(DateTime.now()), TimeUnit.MILLISECONDS)
            .setInputData(
                Data.Builder()
                    .putLong(AbandonedBasketNotificationWorker.KEY_TIMEOUT_MILLIS, timeoutMillis())
                    .build()
            )
            .addTag(WORK_NAME)
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
    }

    fun cancel() {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }

    internal fun delayMillis(now: DateTime): Long {
        val time = preferenceStore.abandonedBasketTime()
        time?.toLongOrNull()?.let { minutes -> return TimeUnit.MINUTES.toMillis(minutes.coerceAtLeast(0)) }
        time?.let(::parseTimeOfDay)?.let { timeOfDay ->
            var next = now.withTime(timeOfDay)
            if (!next.isAfter(now)) next = next.plusDays(1)
            return next.millis - now.millis
        }
        val thresholdMinutes = preferenceStore.lastBasketThreshold()?.toLongOrNull() ?: DEFAULT_DELAY_MINUTES
        return TimeUnit.MINUTES.toMillis(thresholdMinutes.coerceAtLeast(0))
    }

    private fun timeoutMillis(): Long =
        preferenceStore.abandonedBasketDuration()?.toLongOrNull()?.let(TimeUnit.MINUTES::toMillis) ?: NO_TIMEOUT

    private fun parseTimeOfDay(value: String): LocalTime? =
        try {
            LocalTime.parse(value)
        } catch (e: IllegalArgumentException) {
            null
        }

    companion object {
        const val WORK_NAME = "abandoned_basket_notification"
        const val DEFAULT_DELAY_MINUTES = 24L * 60L
        const val NO_TIMEOUT = 0L
    }
}
