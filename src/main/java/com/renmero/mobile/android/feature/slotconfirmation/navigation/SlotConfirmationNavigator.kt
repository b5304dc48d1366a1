/*
 * Bridges the app-wide Navigator contract to the slot confirmation screen: it takes generic
 * navigation params, checks that they are slot confirmation params and hands them to the injected
 * launcher.
 */
package com.renmero.mobile.android.feature.slotconfirmation.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.lib.slot.slotconfirm.navigation.SlotConfirmationParams
import javax.inject.Inject

/** The navigator of [com.renmero.mobile.android.lib.slot.slotconfirm.navigation.SlotConfirmationRoute]. */
class SlotConfirmationNavigator @Inject constructor(
    private val launcher: SlotConfirmationLauncher,
) : Navigator {
    override fun navigate(params: Navigator.Params) {
        // Any other params type fails fast with IllegalArgumentException; after the check, the
        // smart cast gives the launcher the narrowed type.
        require(params is SlotConfirmationParams) { "This navigator requires SlotConfirmationParams" }
        launcher.launch(params)
    }
}
