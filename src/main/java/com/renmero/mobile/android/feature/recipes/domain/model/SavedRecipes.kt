package com.renmero.mobile.android.feature.recipes.domain.model

/** One page of the customer's saved recipes, and how many are saved in all. */
data class SavedRecipes(
    val recipes: List<RecipeItem>,
    val totalCount: Int,
) {
    val items: List<RecipeItem> get() = recipes
}
