package com.renmero.mobile.android.lib.checkout.domain.model

import com.renmero.mobile.core.basket.domain.model.CheckoutRestriction

/**
 * Whether the basket may be checked out, and what stops it when it may not.
 */
data class CheckoutRestrictions(
    val canCheckout: Boolean,
    val restrictions: List<CheckoutRestriction>,
)
