package com.renmero.mobile.android.lib.slot.deliverychannel.navigation

import android.content.Context
import com.renmero.mobile.android.core.common.navigation.Navigator

/**
 * Opens the choice of delivery channel (home delivery or collection) that leads to slot booking:
 * [previousStep] is where the customer comes from, [affectsBasket] whether the slot changes the basket's.
 */
data class DeliveryChannelParams(
    val context: Context,
    val previousStep: String?,
    val affectsBasket: Boolean,
) : Navigator.Params {
    override val route: Navigator.Route get() = DeliveryChannelRoute
}

object DeliveryChannelRoute : Navigator.Route
