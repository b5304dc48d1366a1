package com.renmero.mobile.android.feature.missingitems.navigation

import androidx.navigation.fragment.findNavController
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.missingitems.R
import com.renmero.mobile.android.feature.missingitems.ui.MissingItemsArgs
import com.renmero.mobile.android.feature.missingitems.ui.MissingItemsFragmentArgs
import com.renmero.mobile.android.lib.missingitems.navigation.MissingItemsFragmentNavigationParams
import com.renmero.mobile.core.basket.domain.usecase.GetCurrentBasketUseCase

/**
 * Opens the missing items screen (nav_graph_missing_items) from the caller fragment's navigation, with what
 * the caller could not add and the current basket's id.
 */
class MissingItemsFragmentNavigator(private val getCurrentBasket: GetCurrentBasketUseCase) : Navigator {

    override fun navigate(params: Navigator.Params) {
        require(params is MissingItemsFragmentNavigationParams) { "This navigator requires MissingItemsFragmentNavigationParams" }

        val args = MissingItemsArgs(getCurrentBasket()?.id, params.addAllToBasketResult)
        params.fragment.findNavController().navigate(R.id.nav_graph_missing_items, MissingItemsFragmentArgs(args).toBundle())
    }
}
