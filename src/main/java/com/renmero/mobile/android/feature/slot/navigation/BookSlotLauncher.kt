/*
 * Opens the slot-booking screen for the current flow. It picks a carrier-specific activity when
 * the slot configuration's display mode is CARRIER, and the standard booking activity otherwise.
 * Both intents carry the checkout-walk flag, the order-edit flag and the shipping group as extras;
 * only the carrier intent also carries the slot configuration.
 */
package com.renmero.mobile.android.feature.slot.navigation

import android.app.Activity
import android.content.Intent
import com.renmero.mobile.android.core.common.ui.model.CheckoutWalkParam
import com.renmero.mobile.android.core.common.ui.model.OrderEditParam
import com.renmero.mobile.android.core.common.ui.model.putCheckoutWalkParam
import com.renmero.mobile.android.core.common.ui.model.putOrderEditParam
import com.renmero.mobile.android.feature.carriers.ui.CarrierBookSlotActivity
import com.renmero.mobile.android.feature.slot.ui.BookSlotActivity
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import com.renmero.mobile.core.basket.domain.model.SlotConfiguration
import com.renmero.mobile.core.basket.domain.model.SlotDisplayModeEnum

internal class BookSlotLauncher {

    fun launch(activity: Activity, checkoutWalk: Boolean, isEditingOrder: Boolean, shippingGroup: ShippingGroupData?, slotConfiguration: SlotConfiguration?) {
        val intent =
            if (slotConfiguration?.slotDisplayMode == SlotDisplayModeEnum.CARRIER) {
                Intent(activity, CarrierBookSlotActivity::class.java).apply {
                    putCheckoutWalkParam(CheckoutWalkParam(checkoutWalk))
                    putOrderEditParam(OrderEditParam(isEditingOrder))
                    // The extra keys are plain strings, so the receiving activity must read them
                    // back under exactly these names.
                    putExtra("extraShippingGroup", shippingGroup)
                    putExtra("extraSlotConfiguration", slotConfiguration)
                }
            } else {
                Intent(activity, BookSlotActivity::class.java).apply {
                    putCheckoutWalkParam(CheckoutWalkParam(checkoutWalk))
                    putOrderEditParam(OrderEditParam(isEditingOrder))
                    putExtra("extraShippingGroup", shippingGroup)
                }
            }
        activity.startActivity(intent)
    }

    companion object
}
