package com.renmero.mobile.android.lib.appsflyer.api

import com.renmero.mobile.android.service.analytics.Event

/**
 * Sends app events to AppsFlyer, as far as the customer's tracking consent allows.
 */
interface AppsFlyerLogger {

    fun logEvent(event: Event)

    fun setTrackingConsent(consentGiven: Boolean)
}
