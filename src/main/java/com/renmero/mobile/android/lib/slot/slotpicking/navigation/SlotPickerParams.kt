/*
 * Navigation arguments for the slot picker, routed to SlotPickerRoute. They carry the method and
 * address to show slots for and the optional shipping group. They also hold the checkout-walk and
 * order-edit params and the analytics page id.
 */
package com.renmero.mobile.android.lib.slot.slotpicking.navigation

import android.content.Context
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.ui.model.CheckoutWalkParam
import com.renmero.mobile.android.core.common.ui.model.OrderEditParam
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData

/** Opens the slot picker for [shippingAddress], the step after choosing a delivery address or a collection point. */
data class SlotPickerParams(
    val context: Context,
    val deliveryMethod: DeliveryMethod,
    val shippingAddress: DeliveryAddress,
    val shippingGroup: ShippingGroupData?,
    val checkoutWalkParam: CheckoutWalkParam,
    val orderEditParam: OrderEditParam,
    val pageId: PageId,
) : Navigator.Params {
    /**
     * Computed on each read; every instance points at the single SlotPickerRoute object.
     */
    override val route: Navigator.Route get() = SlotPickerRoute
}

object SlotPickerRoute : Navigator.Route
