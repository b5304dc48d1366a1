package com.renmero.mobile.android.lib.payment.model

/**
 * A provider's card form to load in the add-payment-method screen (declared nowhere: written from its view model's and
 * web client's calls): the page ([url]) and its parameters; the page ends on [callbackUrl] followed by
 * tokenizationFinished (with the resultToken), tokenizationError or tokenizationCancelled.
 */
data class PspWebPaymentMethod(
    val paymentProvider: PspWebManagedProvider,
    val cardFormLocation: String,
    val cardFormParams: Map<String, String>,
) {
    val url: String get() = cardFormLocation

    val callbackUrl: String get() = cardFormParams[CALLBACK_URL].orEmpty()

    companion object {
        const val CALLBACK_URL = "callbackUrl"
    }
}
