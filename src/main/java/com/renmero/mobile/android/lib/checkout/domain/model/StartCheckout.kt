package com.renmero.mobile.android.lib.checkout.domain.model

import com.renmero.mobile.core.basket.domain.model.CheckoutRestriction
import com.renmero.mobile.core.basket.domain.model.Fulfillment

/**
 * The answer to starting the checkout of a checkout group: what stops it (null when the server says nothing), and
 * the group's booked delivery, null while no slot is booked.
 */
data class StartCheckout(
    val restrictions: List<CheckoutRestriction>?,
    val delivery: Fulfillment?,
)
