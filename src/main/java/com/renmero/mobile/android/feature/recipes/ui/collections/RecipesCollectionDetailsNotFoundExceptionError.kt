/*
 * A single, stateless view-state value, named for a collection that was not found.
 */
package com.renmero.mobile.android.feature.recipes.ui.collections

internal data object RecipesCollectionDetailsNotFoundExceptionError : RecipesCollectionDetailsViewState()
