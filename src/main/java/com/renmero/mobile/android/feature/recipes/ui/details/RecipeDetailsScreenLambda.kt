package com.renmero.mobile.android.feature.recipes.ui.details

import androidx.compose.runtime.Composable
import org.joda.time.DateTime

/**
 * Fixed sample state: the meal planner button shows and every callback does nothing. formatDate
 * returns Joda's ISO 8601 text.
 */
val recipeDetailsScreenLambda = @Composable {
    RecipeDetailsContent(
        recipeDetails = sampleRecipeDetails(),
        isAddToMealPlannerFalseDoorEnabled = true,
        callbacks = object : RecipeDetailsScreenCallbacks {
            override fun onSaveRecipe() {}
            override fun onShareRecipe() {}
            override fun onAddToMealPlanAction() {}
            override fun formatDate(date: DateTime): String = date.toString()
            override fun onShopForIngredients(recipeName: String) {}
        },
    )
}
