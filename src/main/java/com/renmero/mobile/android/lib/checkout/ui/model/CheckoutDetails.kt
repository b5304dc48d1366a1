/*
 * Carries the checkout summary as ready-to-show text, with optional taxation, loyalty points and
 * fulfillment alongside.
 */
package com.renmero.mobile.android.lib.checkout.ui.model

import com.renmero.mobile.android.core.common.domain.Taxation
import com.renmero.mobile.core.basket.domain.model.Fulfillment

data class CheckoutDetails(
    val totalEstimated: String,
    val totalEstimatedTaxation: Taxation?,
    val loyaltyPoints: String?,
    val isEditingOrder: Boolean = false,
    val fulfillment: Fulfillment? = null
)
