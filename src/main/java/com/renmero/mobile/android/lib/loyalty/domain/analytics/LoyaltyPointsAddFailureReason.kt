package com.renmero.mobile.android.lib.loyalty.domain.analytics

/**
 * Where adding loyalty points to an order failed; reported by its name.
 */
enum class LoyaltyPointsAddFailureReason {
    NOT_REGISTERED,
    BALANCE_TOO_LOW,
    NETWORK,
    SERVER,
}
