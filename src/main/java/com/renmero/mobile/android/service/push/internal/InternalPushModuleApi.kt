/*
 * Exposes the push operations and holds the notification customization handlers. Each of the four
 * operations gets its collaborator through dagger.Lazy, so it is created only on first use, and
 * runs it while holding this object's monitor, so callers on different threads go one at a time.
 * isEnabled, the single data handler and the map of extra handlers are plain mutable state with no
 * locking. NotificationDataHandlerProxy reads them through getDataHandler and getExtraHandlers
 * each time a message arrives.
 */
package com.renmero.mobile.android.service.push.internal

import android.app.Notification
import com.renmero.mobile.android.service.push.internal.customerpushtokensubmissionworker.EnqueuesCustomerPushTokenSubmission
import dagger.Lazy
import javax.inject.Singleton

@Singleton
internal class InternalPushModuleApi(
    private val enqueuesCustomerPushTokenSubmission: Lazy<EnqueuesCustomerPushTokenSubmission>,
    private val getsFirebaseMessagingToken: Lazy<GetsFirebaseMessagingToken>,
    private val subscribesToFirebaseTopic: Lazy<SubscribesToFirebaseTopic>,
    private val unsubscribesFromFirebaseTopic: Lazy<UnsubscribesFromFirebaseTopic>
) : IInternalPushModuleApi {

    override fun enqueueCustomerPushTokenSubmission(): Unit = synchronized(this) {
        enqueuesCustomerPushTokenSubmission.get().enqueue()
    }

    /**
     * If the token comes back null, the non-null assertion throws NullPointerException instead of
     * returning.
     */
    override fun getFirebaseMessagingToken(): String = synchronized(this) { getsFirebaseMessagingToken.get().getToken()!! }

    override fun subscribeToFirebaseTopic(topic: String): Unit = synchronized(this) {
        subscribesToFirebaseTopic.get().subscribe(topic)
    }

    override fun unsubscribeFromTopic(topic: String): Unit = synchronized(this) {
        unsubscribesFromFirebaseTopic.get().unsubscribe(topic)
    }

    override var isEnabled: Boolean = false

    private var dataHandler: ((notificationBuilder: Notification.Builder, data: Map<String, String>) -> Notification.Builder?)? = null
    override fun setDataHandler(dataHandler: ((Notification.Builder, Map<String, String>) -> Notification.Builder?)?) {
        this.dataHandler = dataHandler
    }

    private val extraHandlers: MutableMap<String, ((notificationBuilder: Notification.Builder, data: Map<String, String>) -> Notification.Builder?)> =
        mutableMapOf()

    /**
     * Returns the live map rather than a copy, so handlers added or removed by any holder are seen
     * by the next message.
     */
    override fun getExtraHandlers() = extraHandlers
    override fun registerExtraHandler(extra: String, handler: (Notification.Builder, Map<String, String>) -> Notification.Builder?) {
        // Registering a second handler for the same extra key replaces the first one.
        getExtraHandlers()[extra] = handler
    }

    override fun getDataHandler() = dataHandler
}
