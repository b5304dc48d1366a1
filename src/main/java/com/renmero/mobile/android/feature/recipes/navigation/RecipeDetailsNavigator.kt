/*
 * Starts RecipeDetailsActivity for a RecipeToRecipeDetailsParams. It wraps the recipe ID in a
 * RecipeIdReference and passes the event origin trace on.
 */
package com.renmero.mobile.android.feature.recipes.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.recipes.ui.details.RecipeDetailsActivity
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference
import com.renmero.mobile.android.lib.recipes.navigation.RecipeToRecipeDetailsParams
import javax.inject.Inject

/** Opens a recipe's details for [RecipeToRecipeDetailsParams], from the home feed, browse or search. */
class RecipeDetailsNavigator @Inject constructor() : Navigator {

    override fun navigate(params: Navigator.Params) {
        // Params of any other type are ignored, so nothing opens.
        if (params is RecipeToRecipeDetailsParams) {
            // The collection argument is null because these params carry no collection.
            params.source.startActivity(
                RecipeDetailsActivity.createIntent(params.source, RecipeIdReference(params.recipeId), null, params.eventOriginTrace)
            )
        }
    }
}
