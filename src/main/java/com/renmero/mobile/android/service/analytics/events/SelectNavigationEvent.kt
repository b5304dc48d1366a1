/*
 * Reports a navigation selection to Firebase only, as a select_navigation event. The bundle
 * records where the user went and where the selection was made, plus the page view it belongs to.
 */
package com.renmero.mobile.android.service.analytics.events

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import java.util.UUID

@StabilityInferred(parameters = 0)
data class SelectNavigationEvent(
    val location: EventLocation,
    val source: EventLocation.Source,
    val pageViewId: UUID,
) : Event(), FirebaseReportable {
    /**
     * Both name and location come from analyticsName, on the destination location and on its
     * source respectively, and the UUID is sent as its string form.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            "select_navigation",
            bundleOf(
                "name" to location.analyticsName,
                "location" to source.analyticsName,
                "pageViewId" to pageViewId.toString()
            )
        )
}
