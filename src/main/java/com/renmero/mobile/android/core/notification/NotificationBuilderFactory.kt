package com.renmero.mobile.android.core.notification

import android.app.Notification
import android.content.Context
import javax.inject.Inject

class NotificationBuilderFactory @Inject constructor() {

    /**
     * A new, empty builder on each call.
     */
    @Suppress("DEPRECATION")
    fun create(context: Context): Notification.Builder = Notification.Builder(context)
}
