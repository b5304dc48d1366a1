package com.renmero.mobile.android.feature.recipes.ui.savedrecipes

/** What the saved recipes screen shows: loading, the recipes, or the error. */
sealed class SavedRecipesViewState
