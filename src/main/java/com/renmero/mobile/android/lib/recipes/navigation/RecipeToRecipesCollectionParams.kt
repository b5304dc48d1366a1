package com.renmero.mobile.android.lib.recipes.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.navigation.Navigator
import java.util.UUID

/**
 * Opens the recipe collection [collectionId] from [source], the event [eventOriginTrace] having led there.
 */
class RecipeToRecipesCollectionParams(
    val source: Activity,
    val collectionId: String,
    val eventOriginTrace: UUID?,
) : Navigator.Params {
    override val route: Navigator.Route = RecipesCollectionRoute
}

object RecipesCollectionRoute : Navigator.Route
