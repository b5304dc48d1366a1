package com.renmero.mobile.android.service.push.internal

import android.content.Context
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.service.push.PublicPushModuleApi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Posted notifications open through [IntentProvider.provideContentIntent]; the opened data is
 * then routed by its [KEY_REASON] value to the handler added for that reason, or else to the
 * fallback handler.
 */
@Singleton
internal class PushModuleApi @Inject constructor(
    @ApplicationContext private val context: Context,
    private val internalPushModuleApi: IInternalPushModuleApi,
    private val intentProvider: IntentProvider,
    private val preferenceStore: PreferenceStore
) : PublicPushModuleApi {

    private val dataHandlers = ConcurrentHashMap<String, (Context, Map<String, String>) -> Unit>()

    @Volatile
    private var fallbackDataHandler: ((Context, Map<String, String>) -> Unit)? = null

    init {
        internalPushModuleApi.setDataHandler { notificationBuilder, data ->
            notificationBuilder.setContentIntent(intentProvider.provideContentIntent(context, data))
        }
    }

    override fun setEnabled(enabled: Boolean) {
        internalPushModuleApi.isEnabled = enabled
    }

    override fun addDataHandler(reason: String, handler: (Context, Map<String, String>) -> Unit) {
        dataHandlers[reason] = handler
    }

    override fun setFallbackDataHandler(handler: (Context, Map<String, String>) -> Unit) {
        fallbackDataHandler = handler
    }

    /**
     * Does nothing while push is disabled, so a later start with push enabled registers again.
     */
    override fun registerDevice() {
        if (!internalPushModuleApi.isEnabled) return
        internalPushModuleApi.enqueueCustomerPushTokenSubmission()
        preferenceStore.setPushRegistered(true)
    }

    override fun onUserLoggedIn() {
        if (internalPushModuleApi.isEnabled) {
            internalPushModuleApi.enqueueCustomerPushTokenSubmission()
        }
    }

    override fun getFirebaseMessagingToken(): String = internalPushModuleApi.getFirebaseMessagingToken()

    override fun getPushToken(): String = getFirebaseMessagingToken()

    override fun subscribeToTopic(topic: String) {
        internalPushModuleApi.subscribeToFirebaseTopic(topic)
    }

    override fun unsubscribeFromTopic(topic: String) {
        internalPushModuleApi.unsubscribeFromTopic(topic)
    }

    /**
     * Returns false when no handler took the data: the reason has none and no fallback is set.
     */
    fun handleNotificationData(context: Context, data: Map<String, String>): Boolean {
        val handler = data[KEY_REASON]?.let { dataHandlers[it] } ?: fallbackDataHandler ?: return false
        handler(context, data)
        return true
    }

    companion object {
        const val KEY_REASON = "reason"
    }
}
