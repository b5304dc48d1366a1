package com.renmero.mobile.android.lib.settings.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.navigation.Navigator

/** From [fragment] to the settings home (the Account tab); [fromEditOrder] tells that an order's edit was just given up. */
data class SettingsParams(val fragment: Fragment, val fromEditOrder: Boolean) : Navigator.Params {
    override val route: Navigator.Route get() = SettingsRoute
}

object SettingsRoute : Navigator.Route
