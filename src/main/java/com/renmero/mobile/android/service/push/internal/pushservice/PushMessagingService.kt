/*
 * Receives Firebase messaging callbacks and acts on them only while the push module is enabled. A
 * new token queues a customer token submission. A message is first reported as received and then
 * handed to the processor with its notification part and its data map.
 */
package com.renmero.mobile.android.service.push.internal.pushservice

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.renmero.mobile.android.core.notification.NotificationTracking
import com.renmero.mobile.android.service.push.internal.IInternalPushModuleApi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Messages and new tokens are ignored while the push module is disabled.
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
internal class PushMessagingService : Hilt_PushMessagingService() {

    @Inject
    lateinit var internalPushModuleApi: IInternalPushModuleApi

    @Inject
    lateinit var remoteNotificationMessageProcessor: RemoteNotificationMessageProcessor

    @Inject
    lateinit var notificationTracking: NotificationTracking

    /**
     * Only the enqueue is triggered here; the token argument itself is not used in this method.
     */
    override fun onNewToken(token: String) {
        if (internalPushModuleApi.isEnabled) {
            internalPushModuleApi.enqueueCustomerPushTokenSubmission()
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        if (!internalPushModuleApi.isEnabled) return
        notificationTracking.trackReceived(message.data)
        // RemoteMessage.getNotification is null for data-only messages, and the processor gets
        // that null as it is, together with the data map.
        remoteNotificationMessageProcessor(message.notification, message.data)
    }
}
