package com.renmero.mobile.android.lib.order.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.navigation.Navigator

/** From a screen to the customer's orders list. */
data class OrderListParams(val fragment: Fragment) : Navigator.Params {
    override val route: Navigator.Route get() = OrderListRoute
}

object OrderListRoute : Navigator.Route
