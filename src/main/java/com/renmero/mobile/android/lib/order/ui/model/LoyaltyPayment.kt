package com.renmero.mobile.android.lib.order.ui.model

/**
 * The part of an order paid with loyalty points: the amount, written out, and what it was.
 */
data class LoyaltyPayment(
    val amount: CharSequence,
    val description: CharSequence,
)
