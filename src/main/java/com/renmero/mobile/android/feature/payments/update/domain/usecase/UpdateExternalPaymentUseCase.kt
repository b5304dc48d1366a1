/*
 * Use case that forwards an external payment update for an order to the payments repository. It
 * renames toSave to the repository's setInstrumentAsDefault flag.
 */
package com.renmero.mobile.android.feature.payments.update.domain.usecase

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PaymentMethodReference
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.lib.payment.data.PaymentsRepository

@OpenForTesting
class UpdateExternalPaymentUseCase(
    private val repository: PaymentsRepository
) {

    /**
     * A null paymentId is passed through unchanged, and the repository's result is returned
     * directly.
     */
    open suspend fun updateExternalPayment(
        orderId: OrderReference,
        toSave: Boolean,
        paymentId: PaymentMethodReference?
    ) = repository.updateExternalPayment(
        orderId = orderId,
        setInstrumentAsDefault = toSave,
        paymentId = paymentId
    )
}
