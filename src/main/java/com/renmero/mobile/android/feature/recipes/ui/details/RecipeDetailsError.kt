/*
 * Data-free singleton view state standing for a failed details load.
 */
package com.renmero.mobile.android.feature.recipes.ui.details

data object RecipeDetailsError : RecipeDetailsViewState()
