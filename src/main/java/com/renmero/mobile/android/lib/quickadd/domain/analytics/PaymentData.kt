/*
 * A payment method label plus optional card details, built by
 * QuickAddPageViewReporter.toPaymentData.
 */
package com.renmero.mobile.android.lib.quickadd.domain.analytics

internal data class PaymentData(
    val method: String,
    val cardType: String? = null,
    val lastFourDigits: String? = null
)
