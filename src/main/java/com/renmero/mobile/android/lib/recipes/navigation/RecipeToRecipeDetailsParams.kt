package com.renmero.mobile.android.lib.recipes.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.navigation.Navigator
import java.util.UUID

/**
 * Opens the recipe [recipeId] from [source], the event [eventOriginTrace] having led there.
 */
class RecipeToRecipeDetailsParams(
    val source: Activity,
    val recipeId: String,
    val eventOriginTrace: UUID?,
) : Navigator.Params {
    override val route: Navigator.Route = RecipeDetailsRoute
}

object RecipeDetailsRoute : Navigator.Route
