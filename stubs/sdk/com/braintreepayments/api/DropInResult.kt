// Stand-in for the Braintree Drop-in SDK, which no registry here serves: the result type of the payment sheet.
package com.braintreepayments.api

/**
 * What the Drop-in payment sheet hands back when the customer has chosen a payment method.
 */
class DropInResult(
    /** The chosen payment method (the SDK's getPaymentMethodNonce()). */
    val paymentMethodNonce: PaymentMethodNonce? = null,
)

/** A chosen payment method; [string] is the one-use nonce the server charges (the SDK's getString()). */
open class PaymentMethodNonce(val string: String)
