package com.renmero.mobile.android.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.Multibinds

/**
 * The handlers run when the user opens a push notification. Handlers for a reason join the map
 * with @IntoMap and @StringKey(reason); data with no handler of its own goes to the fallback.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class NotificationDataHandlersModule {

    @Multibinds
    abstract fun notificationDataHandlers(): Map<String, @JvmSuppressWildcards (Context, Map<String, String>) -> Unit>

    companion object {

        const val KEY_URL = "url"
        const val KEY_COMMS_MESSAGE_ID = "commsMessageId"

        /** The extra that the app's deep-link activity reads the comms message id from. */
        const val EXTRA_COMMS_MESSAGE_ID = "COMMS_MESSAGE_ID"

        /**
         * Opens the message's link inside the app, passing its comms message id, or opens the app
         * when the message has no link or the app handles no such link.
         */
        @Provides
        fun provideFallbackNotificationDataHandler(): (@JvmWildcard Context, @JvmWildcard Map<String, String>) -> Unit = { context, data ->
            val linkIntent = data[KEY_URL]?.takeIf { it.isNotBlank() }?.let { url ->
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .setPackage(context.packageName)
                    .apply { data[KEY_COMMS_MESSAGE_ID]?.let { putExtra(EXTRA_COMMS_MESSAGE_ID, it) } }
                    .takeIf { it.resolveActivity(context.packageManager) != null }
            }
            val intent = linkIntent ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
            intent?.let {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(it)
            }
        }
    }
}
