package com.renmero.mobile.android.feature.recipes.domain.model

import org.joda.time.DateTime

/**
 * One recipe as its details screen shows it. [servings] gives the number of servings ([Servings.unit]) and the
 * energy of one ([Servings.quantity], kcal); times are in minutes, [totalTime] preparing and cooking together.
 */
data class RecipeDetails(
    val title: String,
    val author: String,
    val time: DateTime,
    val image: RecipeImage,
    val description: String,
    val url: String,
    val servings: Servings?,
    val preparationTime: Int?,
    val cookingTime: Int?,
    val portionSize: Int?,
    val ingredients: List<Ingredient>,
    val methods: List<Method>,
    val retailerText: String?,
    val isSaved: Boolean,
    val totalTime: Int = (preparationTime ?: 0) + (cookingTime ?: 0),
) {
    data class RecipeImage(val url: String?, val altText: String?)

    data class Servings(val unit: Int, val quantity: Int?)

    data class Ingredient(val text: String)

    data class Method(val title: String?, val methodSteps: List<MethodStep>)

    data class MethodStep(val step: String)
}
