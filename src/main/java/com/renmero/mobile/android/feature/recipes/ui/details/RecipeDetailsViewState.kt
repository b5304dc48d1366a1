package com.renmero.mobile.android.feature.recipes.ui.details

/** What the recipe details screen shows: loading, the recipe, or an error. */
sealed class RecipeDetailsViewState
