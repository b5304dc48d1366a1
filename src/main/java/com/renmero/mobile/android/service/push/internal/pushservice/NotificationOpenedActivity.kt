/*
 * Handles a tapped notification. It reads the notification data from the launching intent, reports
 * the open and routes the data to the push module, then closes itself.
 */
package com.renmero.mobile.android.service.push.internal.pushservice

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.renmero.mobile.android.core.notification.NotificationTracking
import com.renmero.mobile.android.service.push.internal.IntentProvider
import com.renmero.mobile.android.service.push.internal.PushModuleApi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Shows nothing: it reports the open, hands the notification data to the push module's handlers
 * and finishes.
 */
@AndroidEntryPoint(ComponentActivity::class)
internal class NotificationOpenedActivity : Hilt_NotificationOpenedActivity() {

    @Inject
    lateinit var pushModuleApi: PushModuleApi

    @Inject
    lateinit var notificationTracking: NotificationTracking

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This branch runs only on a first creation, so a recreated activity does not report or
        // route the same notification twice.
        if (savedInstanceState == null) {
            // A missing extra becomes an empty bundle, so tracking and routing still run without
            // data.
            val dataBundle = intent.getBundleExtra(IntentProvider.EXTRA_NOTIFICATION_DATA) ?: Bundle()
            notificationTracking.trackOpened(dataBundle)
            pushModuleApi.handleNotificationData(this, IntentProvider.toData(dataBundle))
        }
        // This runs on every creation, including a recreation.
        finish()
    }
}
