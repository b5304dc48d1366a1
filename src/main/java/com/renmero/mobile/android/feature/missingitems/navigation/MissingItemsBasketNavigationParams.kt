package com.renmero.mobile.android.feature.missingitems.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.navigation.Navigator

/**
 * From the missing items screen on to the basket, opened over [origin].
 */
data class MissingItemsBasketNavigationParams(
    val origin: Activity,
) : Navigator.Params {
    override val route: Navigator.Route get() = MissingItemsBasketRoute
}
