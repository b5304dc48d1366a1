/*
 * Marks the saved-recipes screen state in which loading the list failed.
 */
package com.renmero.mobile.android.feature.recipes.ui.savedrecipes

data object SavedRecipesError : SavedRecipesViewState()
