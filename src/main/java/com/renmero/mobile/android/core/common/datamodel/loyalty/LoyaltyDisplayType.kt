package com.renmero.mobile.android.core.common.datamodel.loyalty

/**
 * Whether loyalty is shown as a money value or as a count of units (points).
 */
enum class LoyaltyDisplayType {
    MONEY,
    UNITS,
}
