/*
 * Navigation arguments for the slot confirmation screen, routed to SlotConfirmationRoute. context
 * and isCheckingOut are read-only aliases of activity and isCheckoutWalk, so both names always
 * agree.
 */
package com.renmero.mobile.android.lib.slot.slotconfirm.navigation

import android.app.Activity
import android.content.Context
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.lib.slot.domain.model.BookSlotResponse
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData

/** Opens the confirmation of a booked slot whose booking changed the order ([bookSlotResponse]). */
data class SlotConfirmationParams(
    val activity: Activity,
    val bookSlotResponse: BookSlotResponse,
    val isCheckoutWalk: Boolean,
    val isEditingOrder: Boolean,
    val shippingGroup: ShippingGroupData?,
    val selectedAddress: DeliveryAddress,
) : Navigator.Params {
    /**
     * An Activity is a Context, so this returns the same object.
     */
    val context: Context get() = activity
    val isCheckingOut: Boolean get() = isCheckoutWalk
    override val route: Navigator.Route get() = SlotConfirmationRoute
}

object SlotConfirmationRoute : Navigator.Route
