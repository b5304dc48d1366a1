/*
 * The collections screen's error state, a single object with no data.
 */
package com.renmero.mobile.android.feature.recipes.ui.allcollections

internal data object RecipeCollectionsError : RecipeCollectionsViewState()
