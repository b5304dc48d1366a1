/*
 * Analytics event for an expired slot reservation, sent to both the web and Firebase reporters.
 * Both share the attribute pairs from attributes(): fulfillment type, slot start, slot end, and
 * expiry time when known, each printed in ISO-8601. The web form wraps them in a PageEventDto
 * together with the reporter's common page view and session data. The Firebase form adds the
 * slot's day time.
 */
package com.renmero.mobile.android.lib.slot.analytics

import androidx.core.os.bundleOf
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.dto.PageEventDto
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

/**
 * The reservation of the basket's delivery slot ran out before checkout.
 */
data class SlotExpiryEvent(
    val fulfillmentType: DeliveryMethod,
    val slotStartTime: DateTime,
    val slotEndTime: DateTime,
    val slotExpiryTime: DateTime?,
) : Event(), WebReportable, FirebaseReportable {

    /**
     * pageViewId comes from the reporter's common data, not from this event. It is lower-cased
     * with Locale.US and becomes an empty string when absent.
     */
    override fun toWebEvent(services: WebReporterServices): String {
        val common = services.commonEventData()
        return services.toJson(
            PageEventDto(
                PageEventDto.Data(
                    pageViewId = common.pageViewId?.toString()?.lowercase(Locale.US).orEmpty(),
                    sessionId = common.analyticsSessionId?.value,
                    timestamp = common.time,
                    eventType = EVENT_TYPE,
                    eventDesc = EVENT_DESCRIPTION,
                    attributes = attributes().map { (name, value) -> PageEventDto.AttributeDto(name, value) },
                    eventId = getEventIdText(),
                )
            )
        )
    }

    /**
     * The pairs are spread into the bundle and slot_day_time from services.dayTime(slotStartTime)
     * is appended, giving four or five params.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = FIREBASE_NAME,
            params = bundleOf(*attributes().toTypedArray(), "slot_day_time" to services.dayTime(slotStartTime)),
        )

    /**
     * slot_expiry_time is left out when slotExpiryTime is null, so there are three or four pairs.
     * ISODateTimeFormat.dateTime() prints milliseconds and the zone offset.
     */
    private fun attributes(): List<Pair<String, String>> = listOfNotNull(
        "fulfillment_type" to fulfillmentType.name,
        "slot_start_time" to ISODateTimeFormat.dateTime().print(slotStartTime),
        "slot_end_time" to ISODateTimeFormat.dateTime().print(slotEndTime),
        slotExpiryTime?.let { "slot_expiry_time" to ISODateTimeFormat.dateTime().print(it) },
    )

    /**
     * The web event type and description, and the Firebase event name.
     */
    private companion object {
        const val EVENT_TYPE = "SLOT_EXPIRED"
        const val EVENT_DESCRIPTION = "The reservation of the booked delivery slot expired"
        const val FIREBASE_NAME = "slot_expired"
    }
}
