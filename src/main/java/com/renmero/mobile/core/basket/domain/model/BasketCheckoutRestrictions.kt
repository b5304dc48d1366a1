package com.renmero.mobile.core.basket.domain.model

import com.renmero.mobile.android.core.common.domain.model.CheckoutRestrictions
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import org.joda.money.Money

/** Whether the basket reaches its minimum checkout amount: the minimum and what is left to reach it. */
data class BasketCheckoutRestrictions(
    val restrictions: List<CheckoutRestrictions>?,
    val minimumCheckoutThreshold: TaxationMoney,
    val remainingAmountToThreshold: Money,
)

/** The basket's restrictions as its checkout rules set them (NotReachedThreshold while the total is under the minimum). */
val Basket.checkoutRestrictions: BasketCheckoutRestrictions
    get() {
        val minimum = checkoutRules.minimumCheckout
        val remaining = minimum.threshold.minus(totals.total).let { if (it.isNegative) it.multipliedBy(0L) else it }
        return BasketCheckoutRestrictions(
            restrictions = if (remaining.isPositive) listOf(CheckoutRestrictions.NotReachedThreshold) else emptyList(),
            minimumCheckoutThreshold = TaxationMoney(minimum.threshold, minimum.taxation),
            remainingAmountToThreshold = remaining,
        )
    }
