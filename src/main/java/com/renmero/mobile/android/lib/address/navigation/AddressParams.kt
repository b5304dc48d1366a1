package com.renmero.mobile.android.lib.address.navigation

import android.content.Context
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData

/** Opens the choice of a delivery address for [deliveryMethod], the step after the delivery channel. */
data class DeliveryAddressParams(
    val context: Context,
    val deliveryMethod: DeliveryMethod,
    val shippingGroup: ShippingGroupData?,
    val isCheckoutWalk: Boolean,
    val isOrderEdit: Boolean,
) : Navigator.Params {
    override val route: Navigator.Route get() = DeliveryAddressRoute
}

object DeliveryAddressRoute : Navigator.Route

/** Opens the choice of a click-and-collect location, the step after the delivery channel. */
data class ClickAndCollectAddressParams(
    val context: Context,
    val shippingGroup: ShippingGroupData?,
    val isCheckoutWalk: Boolean,
    val isOrderEdit: Boolean,
) : Navigator.Params {
    override val route: Navigator.Route get() = ClickAndCollectAddressRoute
}

object ClickAndCollectAddressRoute : Navigator.Route
