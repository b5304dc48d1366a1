package com.renmero.mobile.android.lib.quickadd.domain.analytics

/**
 * How the payment asked for while quick-adding ended.
 */
enum class PaymentResult {
    SUCCESS,
    FAILURE,
    CANCELLED,
}
