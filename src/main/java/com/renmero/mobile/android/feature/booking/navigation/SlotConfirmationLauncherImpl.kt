/*
 * Turns SlotConfirmationParams into SlotHostActivityArgs and writes them to a Bundle. It then
 * starts SlotHostActivity with that Bundle, using the context carried in the params.
 */
package com.renmero.mobile.android.feature.booking.navigation

import com.renmero.mobile.android.feature.booking.ui.SlotHostActivity
import com.renmero.mobile.android.feature.booking.ui.SlotHostActivityArgs
import com.renmero.mobile.android.feature.slotconfirmation.navigation.SlotConfirmationLauncher
import com.renmero.mobile.android.lib.slot.slotconfirm.navigation.SlotConfirmationParams
import javax.inject.Inject

class SlotConfirmationLauncherImpl @Inject constructor() : SlotConfirmationLauncher {
    override fun launch(params: SlotConfirmationParams) {
        // The constructor arguments are positional, so their order must match SlotHostActivityArgs
        // (checking-out, response, editing, address, shipping group). Swapping the two Booleans
        // would still compile.
        val args = SlotHostActivityArgs(
            params.isCheckingOut,
            params.bookSlotResponse,
            params.isEditingOrder,
            params.selectedAddress,
            params.shippingGroup
        )

        val context = params.context

        // toBundle can throw UnsupportedOperationException before any activity starts. The extras
        // are read back in SlotHostActivity through fromBundle, so the keys must agree on both
        // sides.
        context.startActivity(
            SlotHostActivity.createIntent(
                context,
                args.toBundle()
            )
        )
    }
}
