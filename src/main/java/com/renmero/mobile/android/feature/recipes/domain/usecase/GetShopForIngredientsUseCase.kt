/*
 * Fetches the products that match each ingredient of a recipe and builds IngredientSearchResults,
 * mapping each product DTO through ProductDtoMapper. Ingredients keep the server's order. An
 * ingredient with no products gets an empty list, and one with no analytics name uses its name.
 * quickAddEnabled and productUIConfigs keep their defaults here.
 */
package com.renmero.mobile.android.feature.recipes.domain.usecase

import com.renmero.mobile.android.feature.recipes.data.RecipesRestClient
import com.renmero.mobile.android.feature.recipes.domain.model.IngredientSearchResults
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference
import javax.inject.Inject
import kotlinx.coroutines.CancellationException

/** The products to buy for each ingredient of a recipe, from GET v1/recipes/{id}/ingredients. */
class GetShopForIngredientsUseCase @Inject constructor(
    private val restClient: RecipesRestClient,
    private val productDtoMapper: ProductDtoMapper,
) {

    suspend operator fun invoke(reference: RecipeIdReference): Result<IngredientSearchResults> =
        try {
            val dto = restClient.getIngredientProducts(reference.id)
            // A null ingredients list gives no results. Each result set is tagged with the fixed
            // SOURCE_SCREEN_NAME.
            Result.success(
                IngredientSearchResults(
                    recipeName = dto.recipeName,
                    ingredientResults = dto.ingredients.orEmpty().map { ingredient ->
                        IngredientSearchResults.IngredientResult(
                            IngredientSearchResults.Ingredient(ingredient.id, ingredient.name, ingredient.analyticsName ?: ingredient.name),
                            ingredient.products.orEmpty().map(productDtoMapper::toProductItem),
                        )
                    },
                    sourceScreenName = SOURCE_SCREEN_NAME,
                )
            )
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not reported as a failed lookup.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    private companion object {
        const val SOURCE_SCREEN_NAME = "RECIPE_SHOP_FOR_INGREDIENTS"
    }
}
