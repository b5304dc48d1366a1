/*
 * Starts RecipesCollectionDetailsActivity from the params' source for a
 * RecipeToRecipesCollectionParams. It wraps the collection ID in a RecipeCollectionIdReference and
 * passes the event origin trace on.
 */
package com.renmero.mobile.android.feature.recipes.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.recipes.ui.collections.RecipesCollectionDetailsActivity
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeCollectionIdReference
import com.renmero.mobile.android.lib.recipes.navigation.RecipeToRecipesCollectionParams
import javax.inject.Inject

/** Opens a recipe collection for [RecipeToRecipesCollectionParams], from a banner of the home feed, browse or search. */
class RecipesCollectionNavigator @Inject constructor() : Navigator {

    override fun navigate(params: Navigator.Params) {
        // Params of any other type are ignored, so nothing opens.
        if (params is RecipeToRecipesCollectionParams) {
            params.source.startActivity(
                RecipesCollectionDetailsActivity.createIntent(
                    params.source, RecipeCollectionIdReference(params.collectionId), params.eventOriginTrace,
                )
            )
        }
    }
}
