/*
 * Loads a page of saved recipes and maps it to SavedRecipes with the server's total count. An
 * UnauthorizedException from the client becomes a NotLoggedInException, so callers can tell a
 * signed-out customer from other failures. Cancellation is rethrown.
 */
package com.renmero.mobile.android.feature.recipes.domain.usecase

import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.UnauthorizedException
import com.renmero.mobile.android.feature.recipes.data.RecipesRestClient
import com.renmero.mobile.android.feature.recipes.data.toRecipeItem
import com.renmero.mobile.android.feature.recipes.domain.model.SavedRecipes
import javax.inject.Inject
import kotlinx.coroutines.CancellationException

/** A page of the signed-in customer's saved recipes; with no one signed in, a [NotLoggedInException]. */
class GetSavedRecipesUseCase @Inject constructor(private val restClient: RecipesRestClient) {

    suspend fun execute(pageSize: Int, offset: Int): Result<SavedRecipes> =
        try {
            // The offset comes before pageSize, as in the other paged calls.
            val page = restClient.getSavedRecipes(offset, pageSize)
            Result.success(SavedRecipes(page.recipes.orEmpty().map { it.toRecipeItem() }, page.totalCount))
        } catch (e: CancellationException) {
            throw e
        } catch (e: UnauthorizedException) {
            // The UnauthorizedException is not attached as the cause of the new exception.
            Result.failure(NotLoggedInException())
        } catch (e: Exception) {
            Result.failure(e)
        }
}
