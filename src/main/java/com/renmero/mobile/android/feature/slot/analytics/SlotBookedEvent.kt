/*
 * Holds the details of a booked slot and turns them into a Firebase event named slot_booked.
 * toFirebaseEvent starts from the common bundle built by toBundle, and for standard slots adds
 * formatted start time, end time and date. Nullable properties are written only when present, so a
 * missing value leaves its key out of the bundle rather than storing a null.
 */
package com.renmero.mobile.android.feature.slot.analytics

import android.os.Bundle
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.SlotType
import com.renmero.mobile.android.core.common.domain.model.toApiValue
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import org.joda.money.Money
import org.joda.time.DateTime

internal data class SlotBookedEvent(
    val deliveryMethod: DeliveryMethod?,
    val orderId: String?,
    val siteId: String?,
    val startDateTime: DateTime,
    val endDateTime: DateTime,
    val slotType: SlotType,
    val slotPrice: Money?,
    val fulfillmentLocationId: String?,
    val groupId: String?,
) : Event(),
    FirebaseReportable {

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent {
        val bundle = when (slotType) {
            // Standard slots have a fixed window, so their times are formatted with Joda patterns
            // in the DateTime's own zone; HH:mm is 24-hour, so 5:05 pm becomes "17:05".
            SlotType.STANDARD -> toBundle().apply {
                putString("slot_start_time", startDateTime.toString("HH:mm"))
                putString("slot_end_time", endDateTime.toString("HH:mm"))
                putString("slot_date", startDateTime.toString("yyyy-MM-dd"))
            }

            // On-demand slots skip the time and date strings, but toBundle still writes slot_day
            // from startDateTime.
            SlotType.ON_DEMAND -> toBundle()
        }
        return FirebaseAnalyticsEvent(name = "slot_booked", bundle = bundle)
    }

    private fun toBundle(): Bundle = Bundle().apply {
        deliveryMethod?.let { deliveryMethod -> putString("method", deliveryMethod.toApiValue()) }
        orderId?.let { orderId -> putString("osp_transaction_id", orderId) }
        // Joda dayOfWeek uses ISO numbering, from 1 for Monday to 7 for Sunday.
        putInt("slot_day", startDateTime.dayOfWeek)
        putString("slot_type", slotType.analyticsValue)
        // The price is written only when both the Money and its amount are non-null, and the
        // BigDecimal amount is stored as a Double.
        slotPrice?.amount?.let { slotPrice -> putDouble("slot_price", slotPrice.toDouble()) }
        siteId?.let { siteId -> putString("site_id", siteId) }
        fulfillmentLocationId?.let { fulfillmentLocationId ->
            putString(
                "fulfillment_location_id",
                fulfillmentLocationId,
            )
        }
        groupId?.let { groupId -> putString("group_id", groupId) }
    }
}
