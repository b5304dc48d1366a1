package com.renmero.mobile.android.lib.quickadd.domain.model

import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.ui.payment.PspWeb3DSChallenge
import org.joda.money.Money

/**
 * A product as an upcoming order would take it: its price there, how many of it the order already holds and at most
 * allows, and the order's total before it is added.
 */
data class QuickCart(
    val productId: String,
    val name: String,
    val imageUrl: String,
    val price: Money,
    val quantityInOrder: Int,
    val maxQuantity: Int,
    val available: Boolean,
    val orderTotal: Money,
    val deliveryMethod: DeliveryMethod,
    val billingAddressMissing: Boolean,
)

/** How adding a product to an order ended: added, or the order first asks for a payment or a 3-D Secure challenge. */
sealed class QuickAddOutcome {
    data class Added(val cartId: String, val quantityInOrder: Int) : QuickAddOutcome()
    data class PaymentRequired(val clientToken: String, val amount: String) : QuickAddOutcome()
    data class ChallengeRequired(val challenge: PspWeb3DSChallenge) : QuickAddOutcome()
}
