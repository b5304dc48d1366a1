package com.renmero.mobile.android.lib.payment.data

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PaymentMethodReference
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.checkout.usecase.FailedPayment
import com.renmero.mobile.android.lib.payment.model.UpdateExternalPaymentResult
import io.reactivex.Single

/**
 * The customer's failed payments and paying them again (feature/payments PaymentsRepositoryImpl); the checkout
 * check (StartCheckoutIfEligibleUseCaseImpl) reads the failed payments with their amounts.
 */
interface PaymentsRepository {

    /** The placed orders whose payment failed and is still owed (GET v1/orders/failed-payments). */
    fun getFailedPayments(): Single<List<FailedPayment>>

    /** The references of those orders. */
    fun loadFailedPaymentOrders(): Single<List<OrderReference>>

    /** Pays the failed order again with [paymentId] (POST v2/orders/{orderId}/update-payment). */
    suspend fun updateExternalPayment(
        orderId: OrderReference,
        setInstrumentAsDefault: Boolean,
        paymentId: PaymentMethodReference?,
    ): Result<UpdateExternalPaymentResult, Throwable>

    /** Completes the payment once the 3-D Secure challenge gave [token] (POST v2/orders/update-payment/complete). */
    suspend fun completePayment(token: String?): Result<Unit, Throwable>

    suspend fun completePaymentUpdate(token: String): Result<Unit, Throwable> = completePayment(token)
}
