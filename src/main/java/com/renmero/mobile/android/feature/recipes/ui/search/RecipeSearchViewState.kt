package com.renmero.mobile.android.feature.recipes.ui.search

import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem

/** What the recipe search results show: loading, the recipes found so far, or the error. */
sealed class RecipeSearchViewState

data object RecipeSearchLoading : RecipeSearchViewState()

data object RecipeSearchError : RecipeSearchViewState()

data class RecipeSearchSuccess(
    val searchTerm: String,
    val totalCount: Int,
    val recipes: List<RecipeItem>,
    val hasNextPage: Boolean,
    val hasPaginationError: Boolean,
) : RecipeSearchViewState()
