package com.renmero.mobile.android.feature.checkout.model

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.archcomponents.result.asSuccess
import com.renmero.mobile.android.lib.checkout.domain.model.CheckoutResult
import com.renmero.mobile.android.lib.checkout.mapper.CheckoutMapper
import com.renmero.mobile.android.lib.checkout.model.data.network.CheckoutRestClient
import com.renmero.mobile.android.lib.checkout.model.payment.CheckoutDto
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.ChecksUsedInOrder
import javax.inject.Inject

/**
 * Places the order of the checkout basket (POST v1/checkout): with a saved payment method, or with a
 * new card ([PaymentMethod.Unsaved], no method id), and the payment checks used and given back. An
 * order placed while one is being edited (the basket's active order) is the change of that order.
 */
class CheckoutRepository @Inject constructor(
    private val checkoutRestClient: CheckoutRestClient,
    private val checkoutMapper: CheckoutMapper,
    private val basketManager: BasketManager,
) {

    suspend fun placeOrder(
        paymentMethod: PaymentMethod,
        usedChecks: ChecksUsedInOrder,
        billingAddressId: String?,
    ): Result<CheckoutResult.Complete, Throwable> {
        val body = when (paymentMethod) {
            is PaymentMethod.Saved -> checkoutMapper.toCheckoutDto(
                paymentMethodReference = paymentMethod.id,
                usedChecks = usedChecks,
                toSave = false,
                type = TYPE_CARD,
                retailerFinancingPlanId = null,
                billingAddressId = billingAddressId.orEmpty(),
            )
            PaymentMethod.Unsaved -> CheckoutDto(
                redeemedChecks = usedChecks.redeemed.map { it.id },
                removedChecks = usedChecks.removed.map { it.id },
                savePaymentMethod = false,
                type = TYPE_CARD,
                billingAddressId = billingAddressId.orEmpty(),
            )
        }
        val editingOrder = basketManager.basket?.activeOrderReference != null
        return when (val result = checkoutRestClient.checkout(body)) {
            is Result.Success -> checkoutMapper.toCheckoutResultComplete(result.value, editingOrder).asSuccess()
            is Result.Failure -> result
        }
    }

    private companion object {
        const val TYPE_CARD = "CARD"
    }
}
