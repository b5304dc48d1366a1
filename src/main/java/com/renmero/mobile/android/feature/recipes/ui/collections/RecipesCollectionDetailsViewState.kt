package com.renmero.mobile.android.feature.recipes.ui.collections

import com.renmero.mobile.android.feature.recipes.domain.model.RecipesCollectionDetails

/** What a collection's screen shows: loading, the collection, an error, or that it no longer exists. */
internal sealed class RecipesCollectionDetailsViewState

internal data class RecipesCollectionDetailsSuccess(val details: RecipesCollectionDetails) : RecipesCollectionDetailsViewState()
