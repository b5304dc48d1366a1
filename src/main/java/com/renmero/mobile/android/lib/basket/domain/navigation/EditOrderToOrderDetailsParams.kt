package com.renmero.mobile.android.lib.basket.domain.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.OrderReference

/** From the edit-order basket ([fragment]) to the details of the order [orderReference], once it is cancelled. */
data class EditOrderToOrderDetailsParams(val fragment: Fragment, val orderReference: OrderReference) : Navigator.Params {
    override val route: Navigator.Route get() = EditOrderToOrderDetailsRoute
}

object EditOrderToOrderDetailsRoute : Navigator.Route
