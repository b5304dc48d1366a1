/*
 * Loads the home page's recipe components from the recipes REST client and maps each DTO to the
 * domain model. Every failure except coroutine cancellation is treated as no data.
 */
package com.renmero.mobile.android.feature.home.domain.usecase

import com.renmero.mobile.android.lib.recipes.data.RecipeComponentsDto
import com.renmero.mobile.android.lib.recipes.data.RecipesHomePageRestClient
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeComponentsOnHomePage
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import timber.log.Timber

/**
 * The recipe components to show on the home page; null when they could not be loaded.
 */
class GetRecipeComponentsOnHomePageUseCase @Inject constructor(
    private val restClient: RecipesHomePageRestClient,
) {
    /**
     * Cancellation is rethrown so the caller's coroutine still stops; other exceptions are logged
     * at debug level.
     */
    suspend operator fun invoke(): RecipeComponentsOnHomePage? =
        try {
            // A null component list yields an empty result, not null.
            RecipeComponentsOnHomePage(restClient.getHomePageComponents().components.orEmpty().map { it.toComponent() })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.d(e)
            null
        }

    /**
     * Entity type must match an enum name exactly; a null or unknown name gives UNKNOWN. A missing
     * impression id falls back to the content id, and missing experiment decisions become empty.
     */
    private fun RecipeComponentsDto.ComponentDto.toComponent() = RecipeComponentsOnHomePage.HomePageComponent(
        content = RecipeComponentsOnHomePage.Content(id = id, type = type, title = title, imageUrl = imageUrl),
        entity = RecipeComponentsOnHomePage.HomePageEntity(
            type = RecipeComponentsOnHomePage.HomePageEntity.Type.entries.firstOrNull { it.name == entityType }
                ?: RecipeComponentsOnHomePage.HomePageEntity.Type.UNKNOWN,
            id = entityId,
        ),
        impressionId = impressionId ?: id,
        experimentDecisions = experimentDecisions.orEmpty(),
    )
}
