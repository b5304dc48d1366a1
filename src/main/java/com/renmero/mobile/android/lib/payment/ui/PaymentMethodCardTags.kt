/*
 * Holds the tag PaymentMethodCard puts on its description text for UI tests.
 */
package com.renmero.mobile.android.lib.payment.ui

object PaymentMethodCardTags {
    const val PAYMENT_METHOD_DESCRIPTION = "payment_method_description"
}
