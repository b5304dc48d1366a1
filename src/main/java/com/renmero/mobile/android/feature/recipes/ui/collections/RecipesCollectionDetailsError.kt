/*
 * Defines a data-free error state for the collection details view.
 */
package com.renmero.mobile.android.feature.recipes.ui.collections

internal data object RecipesCollectionDetailsError : RecipesCollectionDetailsViewState()
