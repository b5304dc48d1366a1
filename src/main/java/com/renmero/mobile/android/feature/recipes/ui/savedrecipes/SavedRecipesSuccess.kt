package com.renmero.mobile.android.feature.recipes.ui.savedrecipes

/**
 * totalRecipes is held apart from recipeItems, so nothing here requires it to equal the list size.
 */
data class SavedRecipesSuccess(
    val totalRecipes: Int,
    val recipeItems: List<RecipeListItem>,
    val shouldLoadMore: Boolean,
    val paginationError: Boolean,
) : SavedRecipesViewState()
