package com.renmero.mobile.android.lib.checkout.analytics.events

import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

/**
 * A step of adding a payment method: started, completed or failed (declared nowhere: written from the payment
 * provider sheet's calls), reported as a page event of the page it happened on.
 */
data class AddNewPaymentMethodEvent(
    val pageInstanceId: UUID,
    val action: Action,
) : Event(), WebReportable {

    enum class Action { Start, Complete, Error }

    override fun toWebEvent(services: WebReporterServices): String =
        PageEvent(
            pageViewId = pageInstanceId,
            type = PageEvent.Type(id = "ADD_NEW_PAYMENT_METHOD", description = "A step of adding a new payment method"),
            pageAttributes = listOf(PageEvent.PageAttribute(name = "userAction", value = action.name)),
        ).toWebEvent(services)
}
