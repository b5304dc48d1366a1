package com.renmero.mobile.android.service.analytics.reporters.firebase

/**
 * An event the Firebase reporter sends; the event builds its Firebase form in [toFirebaseEvent].
 */
interface FirebaseReportable {

    fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        throw UnsupportedOperationException("${javaClass.name} builds no Firebase event")
}
