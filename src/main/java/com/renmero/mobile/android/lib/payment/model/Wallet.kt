package com.renmero.mobile.android.lib.payment.model

/** The customer's saved payment methods, and whether a new one may be saved. */
data class Wallet(
    val paymentMethods: List<PaymentMethod.Saved>,
    val canSavePaymentMethod: Boolean,
)
