/*
 * Carries a fulfillment location choice as two strings and, when asked for its Firebase form,
 * packs them into a bundle under fixed keys with a fixed event name.
 */
package com.renmero.mobile.android.feature.address.analytics

import androidx.core.os.bundleOf
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices

/**
 * These keys are the bundle parameter names the event is reported with.
 */
private const val METHOD = "method"
private const val FULFILLMENT_LOCATION_ID = "fulfillment_location_id"

/**
 * Being a data class, two events with the same method and id count as equal.
 */
public data class SelectFulfillmentLocationEvent(
    val method: String,
    val fulfillmentLocationId: String,
) : Event(), FirebaseReportable {

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent {
        // Each call builds a new bundle, so changes to a returned bundle do not touch this event.
        val bundle = bundleOf(METHOD to method, FULFILLMENT_LOCATION_ID to fulfillmentLocationId)
        return FirebaseAnalyticsEvent("select_fulfillment_location", bundle)
    }
}
