/*
 * Builds a NotificationChannel from an id, name and importance; the RequiresApi mark makes lint
 * require callers to check for API 26 (O) or later before calling create.
 */
package com.renmero.mobile.android.core.notification

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi
import javax.inject.Inject

class NotificationChannelFactory @Inject constructor() {

    @RequiresApi(Build.VERSION_CODES.O)
    fun create(id: String, name: CharSequence, importance: Int): NotificationChannel = NotificationChannel(id, name, importance)
}
