package com.renmero.mobile.android.feature.recipes.ui.allcollections

import com.renmero.mobile.android.feature.recipes.domain.model.RecipeCollectionItem

/** What the all-collections screen shows: loading, the collections so far, or the error. */
internal sealed class RecipeCollectionsViewState

internal data class RecipeCollectionsSuccess(
    val collections: List<RecipeCollectionItem>,
    val hasMorePages: Boolean,
    val hasPaginationError: Boolean,
) : RecipeCollectionsViewState()
