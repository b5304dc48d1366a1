/*
 * Contract of five screen actions, one of which formats a DateTime into display text.
 */
package com.renmero.mobile.android.feature.recipes.ui.details

import org.joda.time.DateTime

interface RecipeDetailsScreenCallbacks {
    fun formatDate(date: DateTime): String
    fun onShareRecipe()
    fun onAddToMealPlanAction()
    fun onSaveRecipe()
    fun onShopForIngredients(recipeName: String)
}
