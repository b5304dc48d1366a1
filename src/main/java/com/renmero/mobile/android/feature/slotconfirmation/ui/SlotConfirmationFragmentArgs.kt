/*
 * Carries the confirmation's navigation arguments in a Bundle under fixed keys. toBundle writes
 * them and fromBundle reads them back, so the key strings in the two methods must stay identical.
 */
package com.renmero.mobile.android.feature.slotconfirmation.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.lib.slot.domain.model.BookSlotResponse
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData

/**
 * The arguments of the slot confirmation (nav_graph_slot's start): whether the customer is checking out, the
 * booking to confirm, whether an order is being edited, the address and the checkout group booked for.
 */
data class SlotConfirmationFragmentArgs(
    val isCheckingOut: Boolean,
    val bookSlotResponse: BookSlotResponse,
    val isEditingOrder: Boolean,
    val selectedAddress: DeliveryAddress,
    val shippingGroup: ShippingGroupData?,
) : NavArgs {

    /**
     * Parcelables are stored as they are; a null shippingGroup is stored as null.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putBoolean("isCheckingOut", isCheckingOut)
        putParcelable("bookSlotResponse", bookSlotResponse)
        putBoolean("isEditingOrder", isEditingOrder)
        putParcelable("selectedAddress", selectedAddress)
        putParcelable("shippingGroup", shippingGroup)
    }

    companion object {
        /**
         * JvmStatic lets Java callers call fromBundle on the class; the suppression covers the
         * untyped getParcelable, which is deprecated on newer API levels.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): SlotConfirmationFragmentArgs {
            // Setting the class loader first lets getParcelable rebuild the app's own parcelable
            // types.
            bundle.setClassLoader(SlotConfirmationFragmentArgs::class.java.classLoader)
            // Missing booleans read as false; a missing booking response or address throws
            // IllegalArgumentException naming the argument; a missing shipping group stays null.
            return SlotConfirmationFragmentArgs(
                isCheckingOut = bundle.getBoolean("isCheckingOut"),
                bookSlotResponse = requireNotNull(bundle.getParcelable("bookSlotResponse")) { "Argument \"bookSlotResponse\" is missing" },
                isEditingOrder = bundle.getBoolean("isEditingOrder"),
                selectedAddress = requireNotNull(bundle.getParcelable("selectedAddress")) { "Argument \"selectedAddress\" is missing" },
                shippingGroup = bundle.getParcelable("shippingGroup"),
            )
        }
    }
}
