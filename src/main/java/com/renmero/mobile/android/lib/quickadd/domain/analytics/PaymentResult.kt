package com.renmero.mobile.android.lib.quickadd.domain.analytics

/**
 * How the payment asked for while quick-adding ended.
 */
internal enum class PaymentResult {
    SUCCESS,
    FAILURE,
    CANCELLED,
}
