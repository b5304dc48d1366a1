/*
 * Records a notification dismissal each time the system delivers this broadcast.
 */
package com.renmero.mobile.android.service.push.internal.pushservice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.renmero.mobile.android.core.notification.NotificationTracking
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BroadcastReceiver::class)
internal class NotificationDismissedReceiver : Hilt_NotificationDismissedReceiver() {

    @Inject
    lateinit var notificationTracking: NotificationTracking

    override fun onReceive(context: Context, intent: Intent) {
        // The generated Hilt base injects the fields in its onReceive, so this call must come
        // before notificationTracking is read, or the lateinit field is still unset.
        super.onReceive(context, intent)
        notificationTracking.trackDismissed()
    }
}
