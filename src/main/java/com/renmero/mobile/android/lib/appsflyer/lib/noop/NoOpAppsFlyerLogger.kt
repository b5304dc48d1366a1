package com.renmero.mobile.android.lib.appsflyer.lib.noop

import com.renmero.mobile.android.lib.appsflyer.api.AppsFlyerLogger
import com.renmero.mobile.android.service.analytics.Event
import javax.inject.Inject

/**
 * Drops every event and consent change, so none reach AppsFlyer.
 */
class NoOpAppsFlyerLogger @Inject constructor() : AppsFlyerLogger {

    override fun logEvent(event: Event) = Unit

    override fun setTrackingConsent(consentGiven: Boolean) = Unit
}
