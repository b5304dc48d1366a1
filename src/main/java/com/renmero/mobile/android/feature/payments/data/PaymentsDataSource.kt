/*
 * Wraps the payment REST calls and reshapes their responses for the repository. Failed-payment
 * reads stay RxJava Single streams, mapped either to order references or to FailedPayment values.
 * Payment updates are suspend calls that return Result. The update's success value goes through
 * PlacedOrderDtoMapper, and failures pass through untouched. Beyond the injected client and
 * mapper, no state is kept.
 */
package com.renmero.mobile.android.feature.payments.data

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PaymentMethodReference
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.archcomponents.result.toSuccess
import com.renmero.mobile.android.feature.payments.data.dto.UpdatePaymentDto
import com.renmero.mobile.android.feature.payments.data.mapper.PlacedOrderDtoMapper
import com.renmero.mobile.android.generated.dto.UpdatePaymentCompleteRequestDtoV2
import com.renmero.mobile.android.lib.checkout.usecase.FailedPayment
import com.renmero.mobile.android.lib.order.domain.data.datasource.network.dto.FailedPaymentsDto

@OpenForTesting
class PaymentsDataSource(
    private val restClient: PaymentsRestClient,
    private val mapper: PlacedOrderDtoMapper
) {

    /**
     * The token is wrapped as the request body even when null, and the client's Result<Unit,
     * Throwable> is returned as is.
     */
    suspend fun completePayment(token: String?) = restClient.completePaymentUpdate(
        body = UpdatePaymentCompleteRequestDtoV2(token)
    )

    /**
     * Keeps only the order references, in response order; a null failedPayments list gives an
     * empty list.
     */
    fun loadFailedPaymentOrders() = restClient.fetchFailedPayments()
        .map { failedPaymentsDto ->
            failedPaymentsDto.toOrderReferences()
        }

    /** The failed payments with their amounts; those without an order id or amount are skipped. */
    fun getFailedPayments() = restClient.fetchFailedPayments().map { dto ->
        dto.failedPayments.orEmpty().mapNotNull { payment ->
            FailedPayment(OrderReference(payment.orderId ?: return@mapNotNull null), payment.amount ?: return@mapNotNull null)
        }
    }

    // Failed payments without an order id are skipped.
    private fun FailedPaymentsDto.toOrderReferences(): List<OrderReference> =
        failedPayments.orEmpty()
            .mapNotNull { it.orderId }
            .map(::OrderReference)

    /**
     * Only the success value is converted: Success(responseDto) becomes
     * Success(mapper.map(responseDto)). The Failure branch returns the original result object, so
     * the Throwable reaches the caller unchanged.
     */
    suspend fun updateExternalPayment(
        orderId: OrderReference,
        toSave: Boolean,
        paymentId: PaymentMethodReference?
    ) =
        when (val result =
            restClient.updatePayment(orderId, UpdatePaymentDto(paymentId, toSave))) {
            is Result.Success -> mapper.map(result.value).toSuccess()
            is Result.Failure -> result
        }
}
