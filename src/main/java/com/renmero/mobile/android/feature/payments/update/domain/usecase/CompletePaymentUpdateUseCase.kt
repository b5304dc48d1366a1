/*
 * Thin use case that passes a payment update token straight to the payments repository and returns
 * the repository's result as is.
 */
package com.renmero.mobile.android.feature.payments.update.domain.usecase

import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.lib.payment.data.PaymentsRepository

@OpenForTesting
class CompletePaymentUpdateUseCase(
    private val repository: PaymentsRepository
) {

    open suspend fun complete(
        token: String
    ) = repository.completePaymentUpdate(token)
}
