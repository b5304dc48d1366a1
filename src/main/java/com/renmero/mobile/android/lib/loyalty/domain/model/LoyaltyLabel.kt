package com.renmero.mobile.android.lib.loyalty.domain.model

/** The loyalty discount applied to an order, as its card shows it ("12 € de remise fidélité"). */
data class LoyaltyLabel(val label: String)
