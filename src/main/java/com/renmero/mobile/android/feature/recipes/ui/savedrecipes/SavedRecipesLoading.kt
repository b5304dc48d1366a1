/*
 * Marks the saved-recipes screen state while the list is still loading.
 */
package com.renmero.mobile.android.feature.recipes.ui.savedrecipes

data object SavedRecipesLoading : SavedRecipesViewState()
