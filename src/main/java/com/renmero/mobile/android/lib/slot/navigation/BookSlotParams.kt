package com.renmero.mobile.android.lib.slot.navigation

import android.content.Context
import com.renmero.mobile.android.core.common.navigation.Navigator

/**
 * Opens slot booking from [context]: [previousStep] is where the customer comes from, [affectsBasket]
 * whether the slot booked changes the basket's, and [shippingGroupId] the carrier group to book
 * for (null: the combined booking).
 */
data class BookSlotParams(
    val context: Context,
    val previousStep: String?,
    val affectsBasket: Boolean,
    val shippingGroupId: String?,
) : Navigator.Params {
    override val route: Navigator.Route get() = BookSlotRoute
}

object BookSlotRoute : Navigator.Route
