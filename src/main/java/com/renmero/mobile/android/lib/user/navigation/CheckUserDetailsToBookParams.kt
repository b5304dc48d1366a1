package com.renmero.mobile.android.lib.user.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData

/**
 * Checks that the customer's details allow booking a slot, then opens slot booking from [activity]:
 * for the checkout group [shippingGroupData] if one is given, coming from the basket or from changing
 * a placed order.
 */
data class CheckUserDetailsToBookParams(
    val activity: Activity,
    val shippingGroupData: ShippingGroupData?,
    val fromBasket: Boolean,
    val fromEditOrder: Boolean = false,
) : Navigator.Params {
    override val route: Navigator.Route get() = UserDetailsToBookRoute
}
