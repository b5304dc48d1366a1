package com.renmero.mobile.android.feature.recipes.ui.details

import androidx.compose.runtime.Composable
import org.joda.time.DateTime

/**
 * Fixed sample state: the recipe shows as saved and every callback does nothing. formatDate
 * returns Joda's ISO 8601 text.
 */
val recipeDetailsScreenLambda = @Composable {
    RecipeDetailsContent(
        recipeDetails = sampleRecipeDetails(),
        isRecipeSaved = true,
        screenCallbacks = object : RecipeDetailsScreenCallbacks {
            override fun onBackClicked() {}
            override fun onShareRecipe(recipeName: String) {}
            override fun onAddToMealPlannerClicked() {}
            override fun formatDate(date: DateTime): String = date.toString()
            override fun onShopForIngredientsClicked() {}
        },
    )
}
