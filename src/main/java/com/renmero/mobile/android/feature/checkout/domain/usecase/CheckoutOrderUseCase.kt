/*
 * Hands order placement straight to CheckoutRepository with the chosen payment method, the checks
 * used and an optional billing address.
 */
package com.renmero.mobile.android.feature.checkout.domain.usecase

import com.renmero.mobile.android.feature.checkout.model.CheckoutRepository
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import com.renmero.mobile.core.basket.domain.model.ChecksUsedInOrder

class CheckoutOrderUseCase(
    private val checkoutRepository: CheckoutRepository,
) {

    /**
     * The return type is whatever the repository's placeOrder returns, and a null billingAddressId
     * is forwarded unchanged.
     */
    suspend fun placeOrder(
        paymentMethod: PaymentMethod,
        usedChecks: ChecksUsedInOrder,
        billingAddressId: String?,
    ) =
        checkoutRepository.placeOrder(paymentMethod, usedChecks, billingAddressId)
}
