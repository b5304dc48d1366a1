package com.renmero.mobile.android.feature.recipes.domain.model

/** One page of all the recipe collections, and how many there are in all ([pageSize] collections a page). */
data class AllRecipeCollections(
    val collections: List<RecipeCollectionItem>,
    val pageSize: Int,
    val totalCount: Int = collections.size,
) {
    val recipeCollections: List<RecipeCollectionItem> get() = collections
}
