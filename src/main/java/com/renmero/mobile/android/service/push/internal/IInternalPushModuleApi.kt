/*
 * Internal push contract: the enabled switch, token submission, the Firebase token and topics, and
 * handlers that build a notification from message data.
 */
package com.renmero.mobile.android.service.push.internal

import android.app.Notification

internal interface IInternalPushModuleApi {

    var isEnabled: Boolean

    fun enqueueCustomerPushTokenSubmission()

    fun getFirebaseMessagingToken(): String

    fun subscribeToFirebaseTopic(topic: String)

    fun unsubscribeFromTopic(topic: String)

    /**
     * A data handler takes a notification builder and the message data, and returns a builder or
     * null.
     */
    fun setDataHandler(dataHandler: ((Notification.Builder, Map<String, String>) -> Notification.Builder?)?)

    fun getDataHandler(): ((Notification.Builder, Map<String, String>) -> Notification.Builder?)?

    fun getExtraHandlers(): MutableMap<String, (Notification.Builder, Map<String, String>) -> Notification.Builder?>

    /**
     * Extra handlers are keyed by an extra name.
     */
    fun registerExtraHandler(extra: String, handler: (Notification.Builder, Map<String, String>) -> Notification.Builder?)
}
