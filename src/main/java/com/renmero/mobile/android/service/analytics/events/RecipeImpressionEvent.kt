/*
 * Mutable value for one recipe impression; only servings may be null, never totalTime.
 */
package com.renmero.mobile.android.service.analytics.events

data class RecipeImpressionEvent(
    var recipeId: String,
    var recipeName: String,
    var recipeCollectionId: String,
    var recipeCollectionName: String,
    var servings: Int?,
    var totalTime: Int
)
