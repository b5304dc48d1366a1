/*
 * Analytics events for content-experience products. Each one turns itself into a Firebase event
 * whose bundle holds only the scenario id, under "scenario_id". Impressions and clicks differ only
 * in the event name.
 */
package com.renmero.mobile.android.lib.contentexperience.domain.entity

import android.os.Bundle
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices

/** A product placed by the content-experience scenario [scenarioId] was shown. */
data class ContentExperienceImpressionEvent(val scenarioId: String) : Event(), FirebaseReportable {
    /**
     * The services argument is not used here, and a new bundle is built on every call.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(name = "content_experience_impression", bundle = Bundle().apply { putString("scenario_id", scenarioId) })
}

/** A product placed by the content-experience scenario [scenarioId] was tapped. */
data class ContentExperienceClickEvent(val scenarioId: String) : Event(), FirebaseReportable {
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(name = "content_experience_click", bundle = Bundle().apply { putString("scenario_id", scenarioId) })
}
