package com.renmero.mobile.android.feature.recipes.domain.model

/** One recipe collection: its header (name, description, image) and its recipes. */
data class RecipesCollectionDetails(
    val header: Header,
    val recipes: List<RecipeItem>,
) {
    data class Header(val name: String, val description: String, val image: Image) {
        val title: String get() = name
    }

    data class Image(val url: String)
}
