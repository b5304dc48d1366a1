/*
 * Describes a completed registration and is marked for four reporters: Salesforce, AppsFlyer,
 * Facebook and Firebase. Only the Firebase mapping is defined here. It builds an event named
 * registration whose bundle carries the customer's retailer id.
 */
package com.renmero.mobile.android.service.analytics.events

import androidx.core.os.bundleOf
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.appsflyer.AppsFlyerReportable
import com.renmero.mobile.android.service.analytics.reporters.facebook.FacebookReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import com.renmero.mobile.android.service.analytics.reporters.salesforce.SalesforceReportable

class RegistrationEvent(
    val customerRetailerId: String,
    val ordersCountForLast90Days: Int?,
    val hasActiveSubscription: Boolean,
) : Event(), SalesforceReportable, AppsFlyerReportable, FacebookReportable, FirebaseReportable {

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent {
        // The same id goes under both customer_id and user_id. ordersCountForLast90Days and
        // hasActiveSubscription are not put in this bundle.
        val bundle = bundleOf(
            "customer_id" to customerRetailerId,
            "user_id" to customerRetailerId
        )
        return FirebaseAnalyticsEvent(
            name = "registration",
            bundle = bundle
        )
    }
}
