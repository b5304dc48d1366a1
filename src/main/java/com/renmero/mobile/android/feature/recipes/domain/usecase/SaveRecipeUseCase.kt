package com.renmero.mobile.android.feature.recipes.domain.usecase

import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.UnauthorizedException
import com.renmero.mobile.android.feature.recipes.data.RecipesRestClient
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference
import javax.inject.Inject
import kotlinx.coroutines.CancellationException

/**
 * Saves the recipe, or takes it out of the saved recipes when [isSaved] says it is saved now. With no one signed in
 * the server refuses, and the result is a [NotLoggedInException]. The recipe lists hear of each change.
 */
class SaveRecipeUseCase @Inject constructor(
    private val restClient: RecipesRestClient,
    private val saveOrUnSaveOperation: SaveOrUnSaveOperationUseCase,
) {

    suspend fun execute(reference: RecipeIdReference, isSaved: Boolean): Result<Unit> =
        try {
            if (isSaved) restClient.unsaveRecipe(reference.id) else restClient.saveRecipe(reference.id)
            saveOrUnSaveOperation.onOperationDone(reference)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: UnauthorizedException) {
            Result.failure(NotLoggedInException())
        } catch (e: Exception) {
            Result.failure(e)
        }
}
