/*
 * Turns a failed login into an analytics event that reports to Firebase as a
 * universal_analytics_event, with the category Login, the action LoginFailure and the failure
 * reason as the label.
 */
package com.renmero.mobile.android.feature.authentication.sso.login.presentation

import androidx.core.os.bundleOf
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices

data class LoginFailedEvent(val reason: String) : Event(), FirebaseReportable {

    /**
     * The services argument is not read, so the bundle is built only from constant keys and the
     * reason.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            "universal_analytics_event",
            bundleOf(
                "eventCategory" to "Login",
                "eventAction" to "LoginFailure",
                "eventLabel" to reason
            )
        )
}
