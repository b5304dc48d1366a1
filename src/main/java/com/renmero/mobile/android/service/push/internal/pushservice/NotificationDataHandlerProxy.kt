/*
 * Passes a notification builder through the registered customization handlers before it is built.
 * It reads the handlers from IInternalPushModuleApi on every call, so handlers registered later
 * still apply.
 */
package com.renmero.mobile.android.service.push.internal.pushservice

import android.app.Notification
import com.renmero.mobile.android.service.push.internal.IInternalPushModuleApi

internal class NotificationDataHandlerProxy(
    private val internalPushModuleApi: IInternalPushModuleApi
) : (Notification.Builder, Map<String, String>) -> Notification.Builder {
    // Handlers registered for specific extras take precedence over the general data handler
    override fun invoke(notificationBuilder: Notification.Builder, data: Map<String, String>): Notification.Builder =
        if (data.keys.intersect(internalPushModuleApi.getExtraHandlers().keys).isEmpty()) {
            // When no data key has an extra handler, the general handler runs, and if it is absent
            // or returns null, the builder is kept unchanged.
            internalPushModuleApi.getDataHandler()?.invoke(notificationBuilder, data) ?: notificationBuilder
        } else {
            // Walks the data entries in map order and feeds each matching handler the builder from
            // the previous step. For example, keys a and b with handlers give builder, then a,
            // then b. A null result keeps the previous builder.
            data.entries.fold(notificationBuilder) { acc, (key, _) ->
                internalPushModuleApi.getExtraHandlers()[key]?.invoke(acc, data) ?: return@fold acc
            }
        }
}
