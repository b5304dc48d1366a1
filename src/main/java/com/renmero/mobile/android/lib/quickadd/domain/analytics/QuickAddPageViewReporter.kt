/*
 * Sends quick-add analytics events through PageViewEventReporterHelper. Each report method hands
 * the helper a lambda that receives a page-view id and asks QuickAddAnalyticsEventMapper to build
 * the event, so the helper supplies the id, not the callers. createPageViewId exposes the helper's
 * id generator. Typed inputs such as enums, counter states, throwables and payment methods are
 * flattened to strings before they reach the mapper.
 */
package com.renmero.mobile.android.lib.quickadd.domain.analytics

import com.renmero.mobile.android.core.common.domain.PaymentMethodType
import com.renmero.mobile.android.core.ui.CounterState
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper

class QuickAddPageViewReporter(
    private val pageViewEventReporterHelper: PageViewEventReporterHelper
) {
    /**
     * The mapper is referenced without construction, so it is a single object shared by all
     * reporter instances.
     */
    private val analyticsEventMapper = QuickAddAnalyticsEventMapper

    fun createPageViewId() = pageViewEventReporterHelper.generatePageViewId()

    fun reportPageView() {
        // createPageViewEvent is passed by reference, so the helper invokes it with the page-view
        // id, just like the explicit lambdas below.
        pageViewEventReporterHelper.reportEvent(analyticsEventMapper::createPageViewEvent)
    }

    fun reportOrder(orderId: String) {
        pageViewEventReporterHelper.reportEvent { uuid ->
            analyticsEventMapper.createOrderEvent(
                mobilePageViewId = uuid,
                orderId = orderId
            )
        }
    }

    /**
     * The status enum is sent by its declared name.
     */
    fun reportOrderStatus(orderId: String, status: ChooseOrderStatus) {
        pageViewEventReporterHelper.reportEvent { uuid ->
            analyticsEventMapper.createChooseOrderEvent(
                mobilePageViewId = uuid,
                status = status.name,
                orderId = orderId
            )
        }
    }

    /**
     * Uses toString rather than name, so the reported text depends on how QuickAddFailureReason
     * renders itself.
     */
    fun reportFailure(productId: String? = null, failureReason: QuickAddFailureReason) {
        pageViewEventReporterHelper.reportEvent { uuid ->
            analyticsEventMapper.createQuickAddFailureEvent(
                mobilePageViewId = uuid,
                error = failureReason.toString(),
                productId = productId
            )
        }
    }

    /**
     * Four blocking states are reported by their own text. Any other state, or null, falls back to
     * the throwable's simple class name; for example, another state with an IOException gives
     * "IOException", and null with no throwable gives null.
     */
    private fun describeCounterState(counterState: CounterState?, throwable: Throwable?): String? {
        return when (counterState) {
            CounterState.NOT_AVAILABLE,
            CounterState.OUT_OF_STOCK,
            CounterState.TIME_RESTRICTED,
            CounterState.MAX_QUANTITY_REACHED -> counterState.toString()
            else -> throwable?.javaClass?.simpleName
        }
    }

    /**
     * Counts arrive as preformatted strings and are forwarded unchanged. counterState takes
     * precedence over error when the failure reason is built.
     */
    fun reportProductCounts(
        productId: String? = null,
        availableProductsCount: String,
        unavailableProductCount: String,
        orderId: String,
        counterState: CounterState? = null,
        error: Throwable? = null
    ) {
        pageViewEventReporterHelper.reportEvent { uuid ->
            analyticsEventMapper.createProductAvailabilityEvent(
                mobilePageViewId = uuid,
                available = availableProductsCount,
                unavailable = unavailableProductCount,
                productId = productId,
                failureReason = describeCounterState(counterState, error),
                orderId = orderId
            )
        }
    }

    /**
     * The when has no else branch, so a new PaymentMethodType subtype fails to compile here until
     * it is handled. Only cards carry card type and last four digits.
     */
    private fun toPaymentData(paymentMethod: PaymentMethodType): PaymentData {
        return when (paymentMethod) {
            is PaymentMethodType.Paypal -> PaymentData(method = "PAYPAL_BILLING_AGREEMENT")
            is PaymentMethodType.Card ->
                PaymentData(
                    method = "CARD_TOKEN",
                    cardType = paymentMethod.cardType.toString(),
                    lastFourDigits = paymentMethod.lastFourDigits
                )
            is PaymentMethodType.Invoice -> PaymentData(method = "INVOICE")
            is PaymentMethodType.NotSaved -> PaymentData(method = "UNKNOWN")
        }
    }

    fun reportPayment(userAction: PaymentResult, paymentMethodType: PaymentMethodType? = null) {
        // A null payment method skips the conversion and reports a null paymentType; for example,
        // a card is reported as "CARD_TOKEN".
        val paymentData = paymentMethodType?.let(::toPaymentData)
        pageViewEventReporterHelper.reportEvent { uuid ->
            analyticsEventMapper.createPaymentEvent(mobilePageViewId = uuid, result = userAction.toString(), paymentType = paymentData?.method)
        }
    }

    /**
     * Parameter names differ from the mapper's: productCount feeds totalCount and
     * distinctProductCount feeds distinctCount.
     */
    fun reportProductsAdded(
        productId: String? = null,
        cartId: String,
        productCount: String,
        distinctProductCount: String,
        orderId: String,
    ) {
        pageViewEventReporterHelper.reportEvent { uuid ->
            analyticsEventMapper.createProductsAddedEvent(
                mobilePageViewId = uuid,
                cartId = cartId,
                orderId = orderId,
                distinctCount = distinctProductCount,
                totalCount = productCount,
                productId = productId
            )
        }
    }
}
