/*
 * View state holding loaded recipe details plus the isAddToMealPlannerFalseDoorEnabled flag.
 */
package com.renmero.mobile.android.feature.recipes.ui.details

import com.renmero.mobile.android.feature.recipes.domain.model.RecipeDetails

data class RecipeDetailsSuccess(
    val recipeDetails: RecipeDetails,
    val isAddToMealPlannerFalseDoorEnabled: Boolean
) : RecipeDetailsViewState()
