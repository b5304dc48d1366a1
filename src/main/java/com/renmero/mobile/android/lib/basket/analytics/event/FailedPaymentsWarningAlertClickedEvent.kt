/*
 * Reports the tap as a web page event. Callers must call withPageViewId before the event is
 * reported, because building the web event needs the id.
 */
package com.renmero.mobile.android.lib.basket.analytics.event

import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

/**
 * The customer tapped the failed payments warning; the page view id is stamped in once known.
 */
data class FailedPaymentsWarningAlertClickedEvent(
    val pageViewId: UUID?,
) : Event(), WebReportable {

    /**
     * Returns a new event, and this one keeps its id, null or not.
     */
    fun withPageViewId(pageViewId: UUID): FailedPaymentsWarningAlertClickedEvent = copy(pageViewId = pageViewId)

    /**
     * Throws IllegalStateException while pageViewId is still null.
     */
    override fun toWebEvent(services: WebReporterServices): String =
        PageEvent(
            pageViewId = checkNotNull(pageViewId),
            type = PageEvent.Type(id = "FAILED_PAYMENTS_WARNING_ALERT_CLICKED", description = "Failed payments warning clicked"),
        ).toWebEvent(services)
}
