/*
 * Builds a Firebase event named slot_event for a booked slot, with keys that differ from
 * SlotBookedEvent. It reuses the helpers in SlotBookedEventKt for the datetime pair and the
 * delivery label, and asks the FirebaseReporterServices passed to toFirebaseEvent for the day-time
 * and days-left strings.
 */
package com.renmero.mobile.android.feature.slot.analytics

import android.os.Bundle
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.SlotType
import com.renmero.mobile.android.lib.slot.analytics.SlotActionType
import com.renmero.mobile.android.lib.slot.analytics.SlotSource
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import org.joda.time.DateTime

internal data class SlotBookedEventOld(
    val deliveryMethod: DeliveryMethod?,
    val startDateTime: DateTime,
    val endDateTime: DateTime,
    val slotId: String?,
    val slotSource: SlotSource?,
    val slotActionType: SlotActionType?,
    val slotType: SlotType,
) : Event(),
    FirebaseReportable {

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent {
        val bundle = Bundle().apply {
            // The start and end entries are copied in first; every later put uses a different key,
            // so none of them overwrites these two.
            putAll(startDateTime.slotDateTimeBundle(endDateTime))
            // delivery_type is always written, as "unknown" when the method is null, while source
            // and action type are written only when known.
            putString("delivery_type", deliveryMethod.toDeliveryTypeName())
            slotSource?.let { putString("source_type", it.analyticsValue) }
            slotActionType?.let { putString("action_type", it.analyticsValue) }
            // Both strings are derived from the start time by the services passed in at conversion
            // time, not stored on the event.
            putString("day_time", services.dayTime(startDateTime))
            putString("days_left", services.daysLeft(startDateTime))
            putString("slot_type", slotType.analyticsValue)
        }
        return FirebaseAnalyticsEvent(name = "slot_event", bundle = bundle)
    }
}
