package com.renmero.mobile.android.feature.recipes.domain.model

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs

/**
 * The products found for each ingredient of the recipe [recipeName], in the recipe's order; an ingredient may have
 * none. [quickAddEnabled] and [productUIConfigs] are the screen's, set once the results are loaded.
 */
data class IngredientSearchResults(
    val recipeName: String,
    val ingredientResults: List<IngredientResult>,
    val sourceScreenName: String,
    val quickAddEnabled: Boolean = false,
    val productUIConfigs: ProductUIConfigs = ProductUIConfigs(),
) {
    data class IngredientResult(val ingredient: Ingredient, val products: List<ProductItem>)

    data class Ingredient(val id: String, val name: String, val analyticsName: String)
}

/** The same results with each ingredient's products passed through [transform]. */
fun IngredientSearchResults.updateProductItems(transform: (List<ProductItem>) -> List<ProductItem>) =
    copy(ingredientResults = ingredientResults.map { it.copy(products = transform(it.products)) })
