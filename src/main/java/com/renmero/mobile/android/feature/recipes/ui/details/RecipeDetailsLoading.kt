/*
 * Data-free singleton view state shown while details are still loading.
 */
package com.renmero.mobile.android.feature.recipes.ui.details

data object RecipeDetailsLoading : RecipeDetailsViewState()
