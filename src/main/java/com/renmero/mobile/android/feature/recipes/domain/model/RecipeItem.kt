package com.renmero.mobile.android.feature.recipes.domain.model

import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference

/** One recipe as the lists show it: its card's title, time to cook, image and servings. */
data class RecipeItem(
    val recipeIdReference: RecipeIdReference,
    val title: String,
    val timeToCookMinutes: Int,
    val imageUrl: String,
    val servings: Servings?,
) {
    val id: RecipeIdReference get() = recipeIdReference
    val duration: Int get() = timeToCookMinutes

    data class Servings(val count: Int)
}
