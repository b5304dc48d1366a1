package com.renmero.mobile.android.service.analytics.reporters.firebase

/**
 * An event the Firebase reporter sends. An event builds its Firebase form in [toFirebaseEvent] or,
 * under one of its other names, in [toFirebaseAnalyticsEvent] or [reportFirebase].
 */
interface FirebaseReportable {

    fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        toFirebaseAnalyticsEvent(services)

    fun toFirebaseAnalyticsEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        reportFirebase(services)

    fun reportFirebase(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        throw UnsupportedOperationException("${javaClass.name} builds no Firebase event")
}
