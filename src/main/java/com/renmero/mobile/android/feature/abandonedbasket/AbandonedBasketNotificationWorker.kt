/*
 * Posts the abandoned basket reminder when the work queued by the scheduler runs. doWork checks
 * the login first, then the notification settings and permission. It then builds a tap action that
 * launches the app and posts the notification under a fixed id, applying the timeout the scheduler
 * put in the input data. Every path returns success, so a skipped reminder is dropped rather than
 * retried.
 */
package com.renmero.mobile.android.feature.abandonedbasket

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import fr.monoprix.ocommerce.R

/**
 * Posts the abandoned basket reminder, which opens the app when tapped. Nothing is posted when
 * the user has logged out meanwhile or the app may not post notifications.
 */
@HiltWorker
class AbandonedBasketNotificationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val preferenceStore: PreferenceStore,
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        // Returning success instead of retry means a user who logged out after scheduling never
        // gets this reminder later.
        if (!preferenceStore.isLoggedIn()) return Result.success()

        val notificationManager = NotificationManagerCompat.from(applicationContext)
        // areNotificationsEnabled covers notifications switched off for the app, and
        // canPostNotifications covers the runtime permission from Android 13 on. Either one
        // failing skips the reminder.
        if (!notificationManager.areNotificationsEnabled() || !canPostNotifications()) return Result.success()

        val launchIntent = applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)
        // The launch intent is null when the package has no launcher activity. contentIntent is
        // then null, and tapping the notification only dismisses it.
        val contentIntent = launchIntent?.let {
            // The fixed request code with FLAG_UPDATE_CURRENT makes each reminder reuse and
            // refresh the same PendingIntent. FLAG_IMMUTABLE declares the mutability that apps
            // targeting Android 12 and later must state.
            PendingIntent.getActivity(
                applicationContext,
                NOTIFICATION_ID,
                it,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        val builder = NotificationCompat.Builder(
            applicationContext,
            applicationContext.getString(R.string.default_notification_channel_id)
        )
            .setSmallIcon(android.R.drawable.stat_notify_more)
            .setContentTitle(applicationContext.getString(R.string.abandoned_basket_notification_title))
            .setContentText(applicationContext.getString(R.string.abandoned_basket_notification_message))
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
        // A missing key and the scheduler's NO_TIMEOUT both read as 0, and only a positive value
        // sets a timeout. For example, a 30-minute duration arrives as 1,800,000 ms.
        val timeoutMillis = inputData.getLong(KEY_TIMEOUT_MILLIS, AbandonedBasketNotificationScheduler.NO_TIMEOUT)
        if (timeoutMillis > 0) builder.setTimeoutAfter(timeoutMillis)

        // The same id each time makes a new reminder replace one still on screen instead of
        // stacking.
        notificationManager.notify(NOTIFICATION_ID, builder.build())
        return Result.success()
    }

    private fun canPostNotifications(): Boolean =
        android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED

    companion object {
        const val KEY_TIMEOUT_MILLIS = "timeout_millis"
        const val NOTIFICATION_ID = 4100
    }
}
