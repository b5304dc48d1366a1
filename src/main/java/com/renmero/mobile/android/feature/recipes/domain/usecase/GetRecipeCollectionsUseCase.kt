/*
 * Loads recipe collections through RecipesRestClient and maps the responses to domain models. Each
 * call runs inside runCatchingRest, so failures come back as a Result instead of being thrown.
 * getPage maps one page of collections. getDetails builds a collection's header and its recipe
 * list, and fills missing text with empty strings. The search and home-page use cases also use
 * runCatchingRest.
 */
package com.renmero.mobile.android.feature.recipes.domain.usecase

import com.renmero.mobile.android.feature.recipes.data.RecipesRestClient
import com.renmero.mobile.android.feature.recipes.data.toRecipeCollectionItem
import com.renmero.mobile.android.feature.recipes.data.toRecipeItem
import com.renmero.mobile.android.feature.recipes.domain.model.AllRecipeCollections
import com.renmero.mobile.android.feature.recipes.domain.model.RecipesCollectionDetails
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeCollectionIdReference
import javax.inject.Inject
import kotlinx.coroutines.CancellationException

/**
 * The recipe collections: a page of all of them (GET v1/recipes/collections), or one with its recipes
 * (GET v1/recipes/collections/{id}; an unknown one fails with the server's NotFoundException).
 */
class GetRecipeCollectionsUseCase @Inject constructor(private val restClient: RecipesRestClient) {

    suspend fun getPage(pageSize: Int, offset: Int): Result<AllRecipeCollections> = runCatchingRest {
        // The client takes the offset before the page size, the reverse of this method's
        // parameters.
        val page = restClient.getCollections(offset, pageSize)
        // A null collections list becomes an empty page. totalCount comes from the server, so
        // callers can tell whether more pages remain, e.g. 20 loaded of 45.
        AllRecipeCollections(page.collections.orEmpty().map { it.toRecipeCollectionItem() }, pageSize, page.totalCount)
    }

    suspend fun getDetails(reference: RecipeCollectionIdReference): Result<RecipesCollectionDetails> = runCatchingRest {
        val collection = restClient.getCollection(reference.id)
        RecipesCollectionDetails(
            header = RecipesCollectionDetails.Header(
                name = collection.name,
                description = collection.description.orEmpty(),
                image = RecipesCollectionDetails.Image(collection.imageUrl.orEmpty()),
            ),
            recipes = collection.recipes.orEmpty().map { it.toRecipeItem() },
        )
    }
}

/**
 * Any Exception from block becomes Result.failure. CancellationException is rethrown so coroutine
 * cancellation still propagates instead of showing up as a failed load. A Throwable that is not an
 * Exception is not caught.
 */
internal inline fun <T> runCatchingRest(block: () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
