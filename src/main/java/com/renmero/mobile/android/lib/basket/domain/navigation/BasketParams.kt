package com.renmero.mobile.android.lib.basket.domain.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.navigation.Navigator

/**
 * Opens the basket from [activity]: for changing the placed order [editOrderId], to show why checking
 * out failed, or after the delivery address changed.
 */
data class BasketParams(
    val activity: Activity,
    val editOrderId: String? = null,
    val showCheckoutError: Boolean = false,
    val addressChanged: Boolean = false,
) : Navigator.Params {
    override val route: Navigator.Route get() = BasketRoute
}

object BasketRoute : Navigator.Route
