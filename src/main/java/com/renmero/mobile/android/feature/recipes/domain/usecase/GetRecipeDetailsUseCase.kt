/*
 * Fetches one recipe by its ID and maps the response to RecipeDetails. Failures come back as a
 * Result, while cancellation is rethrown. The mapping fills a missing author, description,
 * ingredients or methods with empty values. It parses the publication time and treats the recipe
 * as saved only when saved is exactly true.
 */
package com.renmero.mobile.android.feature.recipes.domain.usecase

import com.renmero.mobile.android.feature.recipes.data.RecipeDto
import com.renmero.mobile.android.feature.recipes.data.RecipesRestClient
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeDetails
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import org.joda.time.DateTime

/** One recipe from GET v1/recipes/{id}; a recipe the server does not know fails with its NotFoundException. */
class GetRecipeDetailsUseCase @Inject constructor(private val restClient: RecipesRestClient) {

    suspend fun execute(reference: RecipeIdReference): Result<RecipeDetails> =
        try {
            Result.success(restClient.getRecipe(reference.id).toRecipeDetails())
        } catch (e: CancellationException) {
            // Rethrown so a cancelled coroutine stops instead of reporting a failure.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * servings feeds two fields. Servings pairs it with kcalPerServing, and portionSize repeats
     * it. With no servings, Servings is null even when kcalPerServing is set. DateTime.parse
     * throws on a publishedAt it cannot parse, and execute turns that into a failure.
     */
    private fun RecipeDto.toRecipeDetails() = RecipeDetails(
        title = title,
        author = author.orEmpty(),
        time = DateTime.parse(publishedAt),
        image = RecipeDetails.RecipeImage(imageUrl, imageAltText),
        description = description.orEmpty(),
        url = url,
        servings = servings?.let { RecipeDetails.Servings(unit = it, quantity = kcalPerServing) },
        preparationTime = preparationTime,
        cookingTime = cookingTime,
        portionSize = servings,
        ingredients = ingredients.orEmpty().map { RecipeDetails.Ingredient(it) },
        methods = methods.orEmpty().map { method ->
            RecipeDetails.Method(method.title, method.steps.orEmpty().map { RecipeDetails.MethodStep(it) })
        },
        retailerText = retailerText,
        isSaved = saved == true,
    )
}
