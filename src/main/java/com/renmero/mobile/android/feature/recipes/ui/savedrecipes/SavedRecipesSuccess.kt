/*
 * Holds a loaded list of saved recipes with pagination flags. The recipes, isPaginationLoading and
 * isPaginationError getters return recipeItems, shouldLoadMore and paginationError unchanged.
 */
package com.renmero.mobile.android.feature.recipes.ui.savedrecipes

import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem

data class SavedRecipesSuccess(
    val totalRecipes: Int,
    val recipeItems: List<RecipeItem>,
    val shouldLoadMore: Boolean,
    val paginationError: Boolean,
) : SavedRecipesViewState() {
    val recipes: List<RecipeItem> get() = recipeItems
    val isPaginationLoading: Boolean get() = shouldLoadMore
    val isPaginationError: Boolean get() = paginationError
}
