package com.renmero.mobile.android.feature.recipes.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.navigation.Navigator
import java.util.UUID

/**
 * Opens the recipes home page from [initiator] on the part [navigationType] names, the event
 * [sourcePageViewId] having led there.
 */
class RecipeToHomeLaunchParams(
    val initiator: Activity,
    val navigationType: RecipesNavigationType = RecipesNavigationType.BROWSE_RECIPES,
    val sourcePageViewId: UUID? = null,
) : Navigator.Params {
    override val route: Navigator.Route = RecipeToHomeRoute
}

object RecipeToHomeRoute : Navigator.Route

enum class RecipesNavigationType {
    BROWSE_RECIPES,
}
