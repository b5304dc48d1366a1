package com.renmero.mobile.android.feature.recipes.domain.model

/** The recipes found for a search term: how many in all, and this page of them. */
data class RecipeSearchResult(
    val totalCount: Int,
    val recipes: List<RecipeItem>,
)
