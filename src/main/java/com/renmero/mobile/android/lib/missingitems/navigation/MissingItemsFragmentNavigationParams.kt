package com.renmero.mobile.android.lib.missingitems.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.lib.missingitems.domain.model.AddAllToBasketResult

/** From a screen that added several products to the basket to the missing items screen, with what was not added. */
data class MissingItemsFragmentNavigationParams(
    val fragment: Fragment,
    val addAllToBasketResult: AddAllToBasketResult,
) : Navigator.Params {
    override val route: Navigator.Route get() = MissingItemsFragmentNavigationRoute
}
