package com.renmero.mobile.android.lib.payment.usecase

import com.renmero.mobile.android.lib.payment.model.PaymentProviderInfo

/**
 * The payment providers the customer may add a payment method with (declared nowhere: written from the payment
 * provider list's call); throws when they can't be had.
 */
interface GetPaymentProvidersUseCase {
    suspend operator fun invoke(): List<PaymentProviderInfo>
}
