package com.renmero.mobile.android.feature.recipes.domain.model

import com.renmero.mobile.android.lib.recipes.domain.model.RecipeCollectionIdReference

/** One recipe collection as the lists show it: its name, image and how many recipes it holds. */
data class RecipeCollectionItem(
    val collectionIdReference: RecipeCollectionIdReference,
    val collectionName: String,
    val imageUrl: String,
    val collectionSize: Int,
) {
    val id: RecipeCollectionIdReference get() = collectionIdReference
    val reference: RecipeCollectionIdReference get() = collectionIdReference
    val name: String get() = collectionName
    val title: String get() = collectionName
    val recipeCount: Int get() = collectionSize
}
