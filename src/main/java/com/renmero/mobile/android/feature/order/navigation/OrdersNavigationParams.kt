package com.renmero.mobile.android.feature.order.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.OrderReference

/** From the orders list to the basket of the order the customer is editing. */
data class OrdersToBasketParams(val fragment: Fragment) : Navigator.Params {
    override val route: Navigator.Route get() = Route

    object Route : Navigator.Route
}

/** From the orders list to updating the payment of an order whose payment failed. */
data class OrdersToUpdateFailedPaymentParams(
    val fragment: Fragment,
    val orderReference: OrderReference,
) : Navigator.Params {
    override val route: Navigator.Route get() = Route

    object Route : Navigator.Route
}
