/*
 * Builds the two PendingIntents a posted notification carries. One opens
 * NotificationOpenedActivity; the other broadcasts to NotificationDismissedReceiver when the
 * notification is dismissed. The companion's toBundle and toData convert the message map to a
 * Bundle and back, so the receiving side gets the same map again.
 */
package com.renmero.mobile.android.service.push.internal

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.renmero.mobile.android.service.push.internal.pushservice.NotificationDismissedReceiver
import com.renmero.mobile.android.service.push.internal.pushservice.NotificationOpenedActivity
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Every intent carries the message data as a Bundle under [EXTRA_NOTIFICATION_DATA] and gets a
 * request code of its own, so the intents of two notifications never replace each other.
 */
@Singleton
internal class IntentProvider @Inject constructor() {

    /**
     * Shared by both intent kinds and, through the singleton scope, by all notifications. The
     * first code handed out is 1.
     */
    private val requestCodes = AtomicInteger()

    /**
     * FLAG_IMMUTABLE keeps the packed data from being changed by the sender. Because every request
     * code is new, FLAG_UPDATE_CURRENT does not overwrite another notification's intent.
     */
    fun provideContentIntent(context: Context, data: Map<String, String>): PendingIntent =
        PendingIntent.getActivity(
            context,
            requestCodes.incrementAndGet(),
            Intent(context, NotificationOpenedActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_NOTIFICATION_DATA, toBundle(data)),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    fun provideDeleteIntent(context: Context, data: Map<String, String>): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            requestCodes.incrementAndGet(),
            Intent(context, NotificationDismissedReceiver::class.java)
                .putExtra(EXTRA_NOTIFICATION_DATA, toBundle(data)),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    companion object {
        const val EXTRA_NOTIFICATION_DATA = "com.renmero.mobile.android.service.push.NOTIFICATION_DATA"

        fun toBundle(data: Map<String, String>): Bundle = Bundle().apply {
            data.forEach { (key, value) -> putString(key, value) }
        }

        // Keys whose value getString reads as null are skipped. A null bundle gives an empty map,
        // and {"reason":"x"} comes back as {"reason":"x"}.
        fun toData(bundle: Bundle?): Map<String, String> =
            bundle?.keySet()?.mapNotNull { key -> bundle.getString(key)?.let { key to it } }?.toMap().orEmpty()
    }
}
