package com.renmero.mobile.android.lib.payment.model

/**
 * Where a provider's card form is, with its parameters (declared nowhere: written from the add-payment-method view
 * model's reads).
 */
data class CardFormLocation(
    val location: String,
    val formParams: Map<String, String>,
) {
    fun url(): String = location
}
