package com.renmero.mobile.android.core.common.domain

/**
 * The brand of a payment card.
 */
enum class CardType {
    VISA,
    MASTERCARD,
    AMERICAN_EXPRESS,
    MAESTRO,
    OTHER,
}
