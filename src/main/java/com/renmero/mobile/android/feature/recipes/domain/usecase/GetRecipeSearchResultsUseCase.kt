/*
 * Searches recipes by term through the REST client and maps one page of hits to RecipeItems, along
 * with the server's total count. Failures come back as a Result through runCatchingRest.
 */
package com.renmero.mobile.android.feature.recipes.domain.usecase

import com.renmero.mobile.android.feature.recipes.data.RecipesRestClient
import com.renmero.mobile.android.feature.recipes.data.toRecipeItem
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeSearchResult
import javax.inject.Inject

/** A page of the recipes found for a search term (GET v1/recipes/search). */
class GetRecipeSearchResultsUseCase @Inject constructor(private val restClient: RecipesRestClient) {

    suspend fun execute(searchTerm: String, pageSize: Int, offset: Int): Result<RecipeSearchResult> =
        runCatchingRest {
            // offset counts the results already loaded, and the client takes it before pageSize. A
            // null recipes list gives an empty page.
            val page = restClient.searchRecipes(searchTerm, offset, pageSize)
            RecipeSearchResult(page.totalCount, page.recipes.orEmpty().map { it.toRecipeItem() })
        }
}
