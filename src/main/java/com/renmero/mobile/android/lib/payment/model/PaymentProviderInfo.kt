package com.renmero.mobile.android.lib.payment.model

/**
 * One payment provider the customer may add a payment method with, as the payment provider sheet lists it (declared
 * nowhere: written from the sheet's reads).
 */
data class PaymentProviderInfo(
    val name: String,
    val provider: PspWebManagedProvider,
)
