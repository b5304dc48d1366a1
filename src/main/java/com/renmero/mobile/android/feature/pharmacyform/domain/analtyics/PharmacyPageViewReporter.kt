/*
 * Reports pharmacy form modal analytics. Each public report method wraps event creation in a
 * lambda that takes a page view id, then hands that lambda to the page view helper. Building
 * therefore happens only if the helper calls the lambda with an id. The lambda turns the order
 * reference into text with toString, formats the delivery date through DateTimeUtils.formatDate
 * and delegates to the event mapper. For the display event, an isError flag becomes the status
 * "error" and the nested sealed ErrorReason supplies the reason text.
 */
package com.renmero.mobile.android.feature.pharmacyform.domain.analtyics

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.DateTimeUtils
import com.renmero.mobile.android.feature.pharmacyform.ui.compose.WebViewError
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import java.util.UUID
import javax.inject.Inject
import org.joda.time.DateTime

/**
 * Holds the page view helper and the mapper. The private builders reach the mapper through their
 * reporter argument, which every call site passes as this.
 */
internal class PharmacyPageViewReporter @Inject constructor(
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val pharmacyAnalyticsMapper: PharmacyAnalyticsEventMapper
) {

    /**
     * Nothing is converted here; the arguments are captured by the lambda and converted only when
     * the helper calls it.
     */
    fun reportFinalDelete(productId: String, orderReference: OrderReference, deliveryDate: DateTime, customerId: String) {
        // Inside this lambda, this still refers to the enclosing reporter, because the lambda has
        // no receiver of its own.
        val createEventFun = { pageViewId: UUID ->
            createFinalDeleteEvent(this, orderReference, productId, deliveryDate, customerId, pageViewId)
        }
        pageViewEventReporterHelper.reportEvent(createEventFun)
    }

    fun reportModalClosed(productId: String, orderReference: OrderReference, deliveryDate: DateTime, customerId: String) {
        val createEventFun = { pageViewId: UUID ->
            createModalClosedEvent(this, orderReference, productId, deliveryDate, customerId, pageViewId)
        }
        pageViewEventReporterHelper.reportEvent(createEventFun)
    }

    /**
     * The error details default to false or null, so a normal display call reports only the four
     * base attributes. Passing isError = true with a BrokenConnection reason adds status and
     * status.value.
     */
    fun reportModalDisplayed(productId: String, orderReference: OrderReference, deliveryDate: DateTime, customerId: String, isError: Boolean = false, errorReason: ErrorReason? = null, isFromMainFrame: Boolean? = null, errorCode: Int? = null, url: String? = null) {
        val createEventFun = { pageViewId: UUID ->
            createModalDisplayedEvent(this, orderReference, productId, deliveryDate, customerId, isError, errorReason, isFromMainFrame, errorCode, url, pageViewId)
        }
        pageViewEventReporterHelper.reportEvent(createEventFun)
    }

    fun reportFinalSubmit(productId: String, orderReference: OrderReference, deliveryDate: DateTime, customerId: String) {
        val createEventFun = { pageViewId: UUID ->
            createFinalSubmitEvent(this, orderReference, productId, deliveryDate, customerId, pageViewId)
        }
        pageViewEventReporterHelper.reportEvent(createEventFun)
    }

    // region Create Event
    private fun createFinalDeleteEvent(
        reporter: PharmacyPageViewReporter,
        orderReference: OrderReference,
        productId: String,
        deliveryDate: DateTime,
        customerId: String,
        pageViewId: UUID
    ) = reporter.pharmacyAnalyticsMapper.createFinalDeleteItemEvent(
        pageViewId = pageViewId,
        orderId = orderReference.toString(),
        productId = productId,
        deliveryDate = DateTimeUtils.formatDate(deliveryDate),
        customerId = customerId
    )

    /**
     * Uses the same conversions as the delete builder: order reference via toString, delivery date
     * via DateTimeUtils.formatDate.
     */
    private fun createModalClosedEvent(
        reporter: PharmacyPageViewReporter,
        orderReference: OrderReference,
        productId: String,
        deliveryDate: DateTime,
        customerId: String,
        pageViewId: UUID
    ) = reporter.pharmacyAnalyticsMapper.createModalClosedEvent(
        pageViewId = pageViewId,
        orderId = orderReference.toString(),
        productId = productId,
        deliveryDate = DateTimeUtils.formatDate(deliveryDate),
        customerId = customerId
    )

    /**
     * Turns reporter-side inputs into mapper strings. isError true becomes status "error"; false
     * leaves status null so no status attribute is written. The ErrorReason collapses to its
     * analyticsReason text.
     */
    private fun createModalDisplayedEvent(
        reporter: PharmacyPageViewReporter,
        orderReference: OrderReference,
        productId: String,
        deliveryDate: DateTime,
        customerId: String,
        isError: Boolean,
        errorReason: ErrorReason?,
        isFromMainFrame: Boolean?,
        errorCode: Int?,
        url: String?,
        pageViewId: UUID
    ): Event = reporter.pharmacyAnalyticsMapper.createModalDisplayedEvent(
        pageViewId = pageViewId,
        orderId = orderReference.toString(),
        productId = productId,
        deliveryDate = DateTimeUtils.formatDate(deliveryDate),
        customerId = customerId,
        status = if (isError) {
            "error"
        } else {
            // Null rather than a default text, so successful displays leave out the status
            // attribute entirely.
            null
        },
        errorReason = errorReason?.analyticsReason,
        isFromMainFrame = isFromMainFrame,
        errorCode = errorCode,
        url = url
    )

    /**
     * Submission builder, using the same order id and date conversions as the other builders.
     */
    private fun createFinalSubmitEvent(
        reporter: PharmacyPageViewReporter,
        orderReference: OrderReference,
        productId: String,
        deliveryDate: DateTime,
        customerId: String,
        pageViewId: UUID
    ) = reporter.pharmacyAnalyticsMapper.createFinalSubmitEvent(
        pageViewId = pageViewId,
        orderId = orderReference.toString(),
        productId = productId,
        deliveryDate = DateTimeUtils.formatDate(deliveryDate),
        customerId = customerId
    )
    // endregion

    internal sealed class ErrorReason(
        val analyticsReason: String
    ) {
        // Appends the WebView version to a fixed prefix; for example, version 120 gives
        // "web_view_not_supported-120".
        data class WebViewNotSupported(val webViewVersion: String) : ErrorReason("web_view_not_supported-$webViewVersion")
        // Uses the load error's description when there is one; otherwise it falls back to the
        // fixed text broken_connection.
        data class BrokenConnection(val error: WebViewError.LoadError) : ErrorReason(error.errorDescription ?: "broken_connection")
        // A null message still yields a non-null reason, so this case always adds a status.value
        // attribute to the display event.
        data class IframeMessageReason(val message: String?) : ErrorReason(message ?: "")
    }
}
