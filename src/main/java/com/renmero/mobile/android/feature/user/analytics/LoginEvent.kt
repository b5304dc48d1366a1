/*
 * An analytics login event that carries the customer's retailer id and converts to a Firebase
 * event named "login", with the id under "customer_id"; it also implements SalesforceReportable.
 */
package com.renmero.mobile.android.feature.user.analytics

import androidx.core.os.bundleOf
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import com.renmero.mobile.android.service.analytics.reporters.salesforce.SalesforceReportable

class LoginEvent(
    private val customerRetailerId: String,
) : Event(), SalesforceReportable, FirebaseReportable {
    companion object {}

    /**
     * The services argument is not used, so the Firebase event depends only on the id passed in at
     * construction.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            "login",
            bundleOf(
                "customer_id" to customerRetailerId,
            ),
        )
}
