/*
 * Opens the basket from the missing-items feature: navigate passes the origin carried in
 * MissingItemsBasketNavigationParams to BasketLauncher.
 */
package com.renmero.mobile.android.feature.missingitems.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.lib.basket.domain.navigation.BasketLauncher

class MissingItemsToBasketNavigator(private val basketFragmentLauncher: BasketLauncher) : Navigator {

    override fun navigate(params: Navigator.Params) {
        // Any other params type throws IllegalArgumentException here, before the launcher is
        // reached, so callers must build MissingItemsBasketNavigationParams.
        require(params is MissingItemsBasketNavigationParams) { "This navigator requires MissingItemsBasketNavigationParams" }

        basketFragmentLauncher.launch(params.origin)
    }
}
