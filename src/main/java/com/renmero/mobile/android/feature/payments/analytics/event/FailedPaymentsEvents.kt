/*
 * Three page events for the failed-payments screens. Each turns itself into a web event through
 * the shared helper, which sets the page view id plus a fixed type id and description.
 */
package com.renmero.mobile.android.feature.payments.analytics.event

import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

/**
 * pageViewId may be null when an event is built, but checkNotNull throws IllegalStateException
 * here, so a null id fails only when the event is turned into a web event.
 */
private fun failedPaymentsPageEvent(pageViewId: UUID?, id: String, description: String, services: WebReporterServices) =
    PageEvent(pageViewId = checkNotNull(pageViewId), type = PageEvent.Type(id = id, description = description))
        .toWebEvent(services)

/** The update-payment screen was shown for [orderId]. */
data class FailedPaymentsEvent(val pageViewId: UUID?, val orderId: String) : Event(), WebReportable {
    // The order id appears only in the description text, for example "Failed payment update shown:
    // 42".
    override fun toWebEvent(services: WebReporterServices) =
        failedPaymentsPageEvent(pageViewId, "FAILED_PAYMENTS_UPDATE_PAYMENT", "Failed payment update shown: $orderId", services)
}

/** A payment method was picked to pay the failed order with. */
data class FailedPaymentsSelectPaymentMethodEvent(val pageViewId: UUID?) : Event(), WebReportable {
    override fun toWebEvent(services: WebReporterServices) =
        failedPaymentsPageEvent(pageViewId, "FAILED_PAYMENTS_SELECT_PAYMENT_METHOD", "Failed payments payment method selected", services)
}

/** The payment was confirmed with no payment method picked. */
data class FailedPaymentsConfirmPaymentWithNoPaymentMethodSelectedEvent(val pageViewId: UUID?) : Event(), WebReportable {
    override fun toWebEvent(services: WebReporterServices) =
        failedPaymentsPageEvent(pageViewId, "FAILED_PAYMENTS_NO_PAYMENT_METHOD", "Failed payments confirmed with no payment method", services)
}
