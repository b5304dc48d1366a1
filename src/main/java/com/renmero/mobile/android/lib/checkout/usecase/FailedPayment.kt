package com.renmero.mobile.android.lib.checkout.usecase

import com.renmero.mobile.android.core.common.reference.OrderReference
import org.joda.money.Money

/**
 * A placed order whose payment failed and is still owed; it blocks a new checkout until paid.
 */
data class FailedPayment(
    val orderId: OrderReference,
    val amount: Money,
)
