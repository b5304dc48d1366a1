package com.renmero.mobile.android.lib.orderdetails.navigation

import androidx.fragment.app.FragmentManager
import com.renmero.mobile.android.core.common.navigation.Navigator

/**
 * Shows the dialog that asks before a placed order is edited, in [fragmentManager] under [tag]; the
 * host hears of the customer going on through EditOrderDialogFragmentListenerSetter.
 */
data class EditOrderDialogParams(
    val fragmentManager: FragmentManager,
    val tag: String,
) : Navigator.Params {
    override val route: Navigator.Route get() = EditOrderDialogRoute
}

object EditOrderDialogRoute : Navigator.Route
