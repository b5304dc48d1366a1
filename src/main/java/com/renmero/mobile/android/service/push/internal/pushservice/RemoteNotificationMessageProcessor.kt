/*
 * Turns an incoming remote message into a posted system notification. invoke fills a builder from
 * the notification payload, falling back to data keys, and sets a channel or a priority depending
 * on the OS level. It then runs the builder through the injected data handler, builds it, and
 * posts it. Each post uses a fresh random UUID as its tag, so messages appear side by side instead
 * of replacing one another.
 */
package com.renmero.mobile.android.service.push.internal.pushservice

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.renmero.mobile.android.core.common.mapper.HexadecimalColorMapper
import com.renmero.mobile.android.core.notification.NotificationBuilderFactory
import com.renmero.mobile.android.core.notification.NotificationChannelFactory
import com.renmero.mobile.android.core.util.uuid.UuidProvider
import com.renmero.mobile.android.service.push.R
import com.renmero.mobile.android.service.push.internal.IntentProvider
import dagger.Lazy

internal class RemoteNotificationMessageProcessor(
    private val context: Context,
    private val notificationManager: NotificationManager,
    private val uuidProvider: UuidProvider,
    private val notificationBuilderFactory: NotificationBuilderFactory,
    private val notificationChannelFactory: Lazy<NotificationChannelFactory>,
    private val dataHandler: (Notification.Builder, data: Map<String, String>) -> Notification.Builder,
    private val hexadecimalColorMapper: HexadecimalColorMapper,
    private val intentProvider: IntentProvider
) : (RemoteMessage.Notification?, Map<String, String>) -> Unit {

    override fun invoke(notification: RemoteMessage.Notification?, data: Map<String, String>) {
        // notify keys entries by tag and id, and the id is always 0, so the random tag alone keeps
        // each message distinct.
        val notificationGuid = uuidProvider.randomUuid().toString()
        val notificationBuilder = notificationBuilderFactory.create(context)
            .setAutoCancel(true)
            .setShowWhen(true)
            .setContentTitle(notification?.title ?: data["title"])
            .setContentText(notification?.body ?: data["body"] ?: data["alert"])
            .setSmallIcon(resolveDrawableId(notification?.icon))
            .setDeleteIntent(intentProvider.provideDeleteIntent(context, data))
            .setColor(hexadecimalColorMapper.mapToColor(notification?.color, R.color.notification_default_color))

        // Channels exist only from Android O; earlier versions take a per-notification priority
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = notification?.channelId ?: context.getString(R.string.notification_default_channel_id)
            // A channel is created only when the payload names one, with its name equal to its id
            // and high importance. The default channel id is used as is and not created here.
            if (notification?.channelId != null) {
                notificationManager.createNotificationChannel(
                    notificationChannelFactory.get().create(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)
                )
            }
            notificationBuilder.setChannelId(channelId)
        } else {
            notificationBuilder.setPriority(notification?.notificationPriority ?: NotificationCompat.PRIORITY_HIGH)
        }

        // The handler runs before build so its changes end up in the posted notification.
        val notificationResult = dataHandler.invoke(notificationBuilder, data).build()

        notificationManager.notify(notificationGuid, 0, notificationResult)
    }

    // Falls back to the default icon when the name is missing or not a known drawable
    fun resolveDrawableId(resourceName: String?): Int = (resourceName?.let {
        // getIdentifier returns 0 for an unknown name. Both 0 and a missing name therefore give
        // the default icon, so "nosuchicon" resolves to notification_default_icon.
        context.resources.getIdentifier(
            it,
            "drawable",
            context.packageName
        )
    } ?: 0).takeIf { it != 0 } ?: R.drawable.notification_default_icon
}
