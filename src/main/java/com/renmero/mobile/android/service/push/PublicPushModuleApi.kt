package com.renmero.mobile.android.service.push

import android.content.Context

interface PublicPushModuleApi {

    fun setEnabled(enabled: Boolean)

    /**
     * The handler runs when the user opens a notification whose data names this reason.
     */
    fun addDataHandler(reason: String, handler: (Context, Map<String, String>) -> Unit)

    /**
     * Runs for opened notifications whose reason has no handler of its own.
     */
    fun setFallbackDataHandler(handler: (Context, Map<String, String>) -> Unit)

    fun registerDevice()

    fun onUserLoggedIn()

    fun getFirebaseMessagingToken(): String

    fun getPushToken(): String

    fun subscribeToTopic(topic: String)

    fun unsubscribeFromTopic(topic: String)
}
