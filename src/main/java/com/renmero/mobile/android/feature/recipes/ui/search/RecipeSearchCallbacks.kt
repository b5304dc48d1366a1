package com.renmero.mobile.android.feature.recipes.ui.search

import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem

/** What the recipe search results tell their view model. */
interface RecipeSearchCallbacks {
    fun onBrowseClicked()

    fun onLoadNextPage()

    fun onRecipeClicked(recipeItem: RecipeItem, indexOfRecipe: Int)

    fun onRecipeViewed(recipeItem: RecipeItem, sequence: Int)

    fun onSearchClicked()

    fun retryOnError()
}
