package com.renmero.mobile.android.lib.promotion.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.navigation.Navigator

/** Leaves the coupons list, from [starterFragment], for the home tab. */
data class CouponsToHomeParams(val starterFragment: Fragment) : Navigator.Params {
    override val route: Navigator.Route get() = CouponsToHomeRoute
}

object CouponsToHomeRoute : Navigator.Route
