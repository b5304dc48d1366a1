package com.renmero.mobile.android.feature.recipes.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.main.ui.MainActivity
import fr.monoprix.ocommerce.R
import javax.inject.Inject

/** Leaves the recipe screens for the main screen's browse tab, where the recipes home page lives. */
class RecipeToHomeNavigator @Inject constructor() : Navigator {

    override fun navigate(params: Navigator.Params) {
        if (params is RecipeToHomeLaunchParams) {
            MainActivity.start(params.initiator, R.id.browse_container)
        }
    }
}
