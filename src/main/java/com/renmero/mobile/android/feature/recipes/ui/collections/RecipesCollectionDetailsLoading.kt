/*
 * A single, stateless view-state value meaning the collection details are loading.
 */
package com.renmero.mobile.android.feature.recipes.ui.collections

internal data object RecipesCollectionDetailsLoading : RecipesCollectionDetailsViewState()
