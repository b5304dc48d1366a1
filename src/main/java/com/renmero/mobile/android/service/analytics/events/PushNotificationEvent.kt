/*
 * Records that a push notification was opened and turns it into a web analytics payload.
 * toWebEvent reads the shared common data from the passed services and builds a DTO with a fixed
 * type and that data's time. It then returns whatever the services' send call gives back.
 */
package com.renmero.mobile.android.service.analytics.events

import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.dto.PushNotificationEventDto
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices

class PushNotificationEvent(
    val deviceId: String,
    val platform: String,
    val commsMessageId: String
) : Event(), WebReportable {

    override fun toWebEvent(services: WebReporterServices): String {
        val commonData = services.commonEventData()
        // orEmpty keeps both ids non-null when the services have no user or retailer id.
        val data = PushNotificationEventDto.Data(
            eventId = getEventId(),
            customerId = services.userId().orEmpty(),
            retailerId = services.retailerId().orEmpty(),
            deviceId = deviceId,
            platform = platform,
            type = "PUSH_NOTIFICATION_OPENED",
            timestamp = commonData.time,
            commsMessageId = commsMessageId
        )
        return services.send(PushNotificationEventDto(data))
    }

    companion object
}
