/*
 * Turns a sort choice into the Firebase apply_sort event, carrying the chosen option id and the
 * location's analytics name.
 */
package com.renmero.mobile.android.service.analytics.events

import android.os.Bundle
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices

/**
 * The user sorted a product list at [location] by [sortOptionId].
 */
data class ApplySortEvent(
    val sortOptionId: String,
    val location: EventLocation,
) : Event(), FirebaseReportable {

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent = FirebaseAnalyticsEvent(
        name = "apply_sort",
        bundle = Bundle().apply {
            // The option id is sent as given, with no mapping, so its format is exactly what
            // analytics receives.
            putString("sort", sortOptionId)
            putString("location", location.analyticsName)
        },
    )
}
