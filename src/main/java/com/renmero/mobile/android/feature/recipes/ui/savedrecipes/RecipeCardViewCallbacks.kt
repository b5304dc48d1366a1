package com.renmero.mobile.android.feature.recipes.ui.savedrecipes

import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem

/** What the saved recipes screen tells its view model: cards tapped and seen, paging, and the way back. */
interface RecipeCardViewCallbacks {
    fun onRecipeItemSelected(recipeItem: RecipeItem, indexOfRecipe: Int)

    fun onRecipeItemImpression(recipeItem: RecipeItem, sequence: Int)

    fun onLoadMore()

    fun onPaused()

    fun onNavigateToRecipeHome()
}
