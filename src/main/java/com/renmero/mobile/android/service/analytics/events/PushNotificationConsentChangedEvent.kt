/*
 * Reports a change to push notification consent or permission to web analytics as a
 * "PUSH_NOTIFICATION" event. It carries the customer, the retailer, the platform and which change
 * happened.
 */
package com.renmero.mobile.android.service.analytics.events

import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices

/**
 * The customer's push notification consent or permission changed on this device.
 */
class PushNotificationConsentChangedEvent(
    val platform: String,
    val customerId: String,
    val eventType: EventType
) : Event(), WebReportable {

    /**
     * A missing retailer id is sent as "". The timestamp comes from the reporter's common data, as
     * text.
     */
    override fun toWebEvent(services: WebReporterServices): String =
        services.toJson(
            Dto(
                Dto.Data(
                    eventId = getEventIdText(),
                    customerId = customerId,
                    retailerId = services.retailerId().orEmpty(),
                    platform = platform,
                    type = eventType.name,
                    timestamp = services.commonEventData().time.toString()
                )
            )
        )

    /**
     * The constant's name is sent as the data's type.
     */
    enum class EventType {
        PUSH_NOTIFICATIONS_ENABLED,
        PUSH_NOTIFICATIONS_DISABLED,
        PUSH_NOTIFICATIONS_PERMISSION_GRANTED,
        PUSH_NOTIFICATIONS_PERMISSION_DENIED
    }

    /**
     * The web payload, tagged with the event type "PUSH_NOTIFICATION".
     */
    private data class Dto(val data: Data, val type: String = "PUSH_NOTIFICATION") {
        data class Data(
            val eventId: String,
            val customerId: String,
            val retailerId: String,
            val platform: String,
            val type: String,
            val timestamp: String
        )
    }
}
