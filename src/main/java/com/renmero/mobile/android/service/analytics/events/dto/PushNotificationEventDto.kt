/*
 * A push notification event for web analytics that also carries the device and message ids.
 */
package com.renmero.mobile.android.service.analytics.events.dto

import java.util.UUID
import org.joda.time.DateTime

data class PushNotificationEventDto(
    val data: Data,
    val type: String = "PUSH_NOTIFICATION"
) {
    /**
     * Event, customer, retailer and device context.
     */
    data class Data(
        val eventId: UUID,
        val customerId: String,
        val retailerId: String,
        val deviceId: String,
        val platform: String,
        val type: String,
        val timestamp: DateTime,
        val commsMessageId: String
    )
}
