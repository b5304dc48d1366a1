package com.renmero.mobile.android.feature.slotconfirmation.navigation

import com.renmero.mobile.android.lib.slot.slotconfirm.navigation.SlotConfirmationParams

/** Opens the slot confirmation screen for [SlotConfirmationParams]. */
interface SlotConfirmationLauncher {
    fun launch(params: SlotConfirmationParams)
}
