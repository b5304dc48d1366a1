package com.renmero.mobile.android.feature.basket.domain.model

import com.renmero.mobile.android.core.common.reference.OrderReference

/** The placed orders whose payment failed, with the label telling how many; an empty label shows no warning. */
data class FailedPayments(
    val orders: List<OrderReference>,
    val amountLabel: CharSequence,
) {
    fun hasFailedPayments(): Boolean = orders.isNotEmpty()
}
