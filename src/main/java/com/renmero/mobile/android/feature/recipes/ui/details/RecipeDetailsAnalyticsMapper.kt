/*
 * Turns a shown recipe into its view event, passing the page view id, the recipe's id and its
 * title; the collection's id and name go in too, both null when no collection is given.
 */
package com.renmero.mobile.android.feature.recipes.ui.details

import com.renmero.mobile.android.feature.recipes.analytics.event.RecipeDetailsViewEvent
import com.renmero.mobile.android.feature.recipes.domain.RecipeCollection
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeDetails
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference
import java.util.UUID
import javax.inject.Inject

/** Builds the event telling that a recipe's details were shown. */
class RecipeDetailsAnalyticsMapper @Inject constructor() {

    fun toRecipeDetailsViewEvent(
        pageViewId: UUID,
        recipeIdReference: RecipeIdReference,
        details: RecipeDetails,
        recipeCollection: RecipeCollection?,
    ) = RecipeDetailsViewEvent(pageViewId, recipeIdReference.id, details.title, recipeCollection?.id, recipeCollection?.name)
}
