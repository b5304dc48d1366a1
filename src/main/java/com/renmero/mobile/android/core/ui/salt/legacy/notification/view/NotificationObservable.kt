package com.renmero.mobile.android.core.ui.salt.legacy.notification.view

import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import kotlinx.coroutines.flow.StateFlow

/**
 * A source of notifications, usually a view model that delegates to a NotificationController. The
 * flow holds the notification on show and null once it is dismissed.
 */
interface NotificationObservable {
    val notificationFlow: StateFlow<NotificationData?>

    suspend fun showNotification(
        status: NotificationData.Status,
        text: CharSequence,
        showCloseButton: Boolean = false,
        animate: Boolean = true,
        durationInMillis: Long = NotificationData.DEFAULT_DURATION_MILLIS,
    )

    fun dismissNotification()
}
