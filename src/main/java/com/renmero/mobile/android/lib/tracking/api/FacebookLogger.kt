package com.renmero.mobile.android.lib.tracking.api

import com.renmero.mobile.android.service.analytics.Event

interface FacebookLogger {

    fun logEvent(event: Event)

    fun setTrackingConsent(consentGiven: Boolean)

    fun setAdvertisingConsent(consentGiven: Boolean)

    /**
     * Automatic event logging follows the tracking consent.
     */
    fun setAutoLogEnabled(enabled: Boolean) = setTrackingConsent(enabled)

    /**
     * Collecting the advertiser id follows the advertising consent.
     */
    fun setAdvertiserIdCollectionEnabled(enabled: Boolean) = setAdvertisingConsent(enabled)
}
