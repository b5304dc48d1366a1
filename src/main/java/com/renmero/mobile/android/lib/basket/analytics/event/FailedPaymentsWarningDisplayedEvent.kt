package com.renmero.mobile.android.lib.basket.analytics.event

import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

/**
 * The warning about orders whose payment failed was shown, with its [amountLabel]; the page view id
 * is stamped in once the page view is known.
 */
data class FailedPaymentsWarningDisplayedEvent(
    val pageViewId: UUID?,
    val amountLabel: String,
) : Event(), WebReportable {

    fun copy(pageViewId: UUID): FailedPaymentsWarningDisplayedEvent = copy(pageViewId = pageViewId, amountLabel = amountLabel)

    override fun toWebEvent(services: WebReporterServices): String =
        PageEvent(
            pageViewId = checkNotNull(pageViewId),
            type = PageEvent.Type(id = "FAILED_PAYMENTS_WARNING_DISPLAYED", description = "Failed payments warning displayed"),
            pageAttributes = listOf(PageEvent.PageAttribute("amount", amountLabel)),
        ).toWebEvent(services)
}
