/*
 * Declares the interactions a recipe collection screen hands to its host; both previews implement
 * every method as a no-op.
 */
package com.renmero.mobile.android.feature.recipes.ui.collections

import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem

internal interface RecipeCardViewCallbacks {

    fun onRecipeAdded(recipeItem: RecipeItem, collectionName: String, sequence: Int)

    fun onRecipeOpened(recipeItem: RecipeItem, collectionTitle: String, indexOfRecipe: Int)

    fun onActionClicked()
}
