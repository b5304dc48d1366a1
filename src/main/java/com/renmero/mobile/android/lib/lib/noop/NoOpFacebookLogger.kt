/*
 * Implements FacebookLogger with every method returning Unit at once, so events and consent
 * changes are discarded; it is injectable through its empty constructor.
 */
package com.renmero.mobile.android.lib.lib.noop

import com.renmero.mobile.android.lib.tracking.api.FacebookLogger
import com.renmero.mobile.android.service.analytics.Event
import javax.inject.Inject

public class NoOpFacebookLogger @Inject constructor() : FacebookLogger {

    override fun logEvent(event: Event) = Unit

    override fun setTrackingConsent(consentGiven: Boolean) = Unit

    override fun setAdvertisingConsent(consentGiven: Boolean) = Unit
}
