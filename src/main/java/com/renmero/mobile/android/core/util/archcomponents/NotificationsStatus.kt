package com.renmero.mobile.android.core.util.archcomponents

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.renmero.mobile.android.core.common.datamodel.preference.ConsentNotificationsStatus

/**
 * Granted when the app may post notifications and the channel [channelId] is not switched off.
 * A channel that does not exist yet does not count as switched off.
 */
fun getNotificationsStatus(context: Context, channelId: String): ConsentNotificationsStatus {
    val notificationManager = NotificationManagerCompat.from(context)
    if (!notificationManager.areNotificationsEnabled()) return ConsentNotificationsStatus.Denied
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = notificationManager.getNotificationChannel(channelId)
        if (channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE) {
            return ConsentNotificationsStatus.Denied
        }
    }
    return ConsentNotificationsStatus.Granted
}
