/*
 * Data-free singleton view state, kept apart from RecipeDetailsError for a not-found failure.
 */
package com.renmero.mobile.android.feature.recipes.ui.details

data object RecipeDetailsNotFoundExceptionError : RecipeDetailsViewState()
