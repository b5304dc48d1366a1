/*
 * Fetches the recipes home page and builds RecipeHomePageDetails from it: an optional banner and
 * the groups in the server's order. Each group's type string is matched against the
 * HomePageEntityType names, and its collections and recipes are mapped to list items. Failures
 * come back as a Result through runCatchingRest.
 */
package com.renmero.mobile.android.feature.recipes.domain.usecase

import com.renmero.mobile.android.feature.recipes.data.RecipesRestClient
import com.renmero.mobile.android.feature.recipes.data.toRecipeCollectionItem
import com.renmero.mobile.android.feature.recipes.data.toRecipeItem
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeHomePageDetails
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeHomePageDetails.HomePageEntityDomainModel
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeHomePageDetails.HomePageEntityType
import javax.inject.Inject

/** The recipes home page from GET v1/recipes/home-page; groups of a type the app does not know are left out. */
class GetRecipesHomePageDetailsUseCase @Inject constructor(private val restClient: RecipesRestClient) {

    suspend fun execute(): Result<RecipeHomePageDetails> = runCatchingRest {
        val page = restClient.getHomePage()
        // The banner exists only when imageUrl is set, and a missing alt text becomes empty. A
        // group whose type matches no enum name exactly (case-sensitive) is dropped. An
        // EXPANDED_COLLECTION group with no collections is also dropped. Groups of other types are
        // kept even when empty, e.g. a RECIPE_GROUP with no recipes.
        RecipeHomePageDetails(
            image = page.imageUrl?.let { RecipeHomePageDetails.RecipesImage(it, page.imageAltText.orEmpty()) },
            homePageEntityDomainModels = page.groups.orEmpty().mapNotNull { group ->
                val type = HomePageEntityType.entries.firstOrNull { it.name == group.type } ?: return@mapNotNull null
                HomePageEntityDomainModel(
                    id = group.id,
                    name = group.name,
                    description = group.description,
                    type = type,
                    featuredCollectionItems = group.collections.orEmpty().map { it.toRecipeCollectionItem() },
                    featuredRecipeItems = group.recipes.orEmpty().map { it.toRecipeItem() },
                )
            }.filter { it.type != HomePageEntityType.EXPANDED_COLLECTION || it.featuredCollectionItems.isNotEmpty() },
        )
    }
}
