/*
 * Maps the recipe and collection list DTOs to domain items, wrapping the raw ids in their
 * reference types. For a recipe, a missing total time becomes 0 minutes, a missing image URL
 * becomes empty, and missing servings stay null instead of being wrapped in Servings.
 */
package com.renmero.mobile.android.feature.recipes.data

import com.renmero.mobile.android.feature.recipes.domain.model.RecipeCollectionItem
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeCollectionIdReference
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference

/** The list items of the recipes endpoints as the recipe and collection cards show them. */
internal fun RecipeItemDto.toRecipeItem() = RecipeItem(
    recipeIdReference = RecipeIdReference(id),
    title = title,
    timeToCookMinutes = totalTime ?: 0,
    imageUrl = imageUrl.orEmpty(),
    servings = servings?.let { RecipeItem.Servings(it) },
)

/**
 * recipeCount passes through unchanged as the collection size. Only the image URL gets a default.
 */
internal fun RecipeCollectionItemDto.toRecipeCollectionItem() = RecipeCollectionItem(
    collectionIdReference = RecipeCollectionIdReference(id),
    collectionName = name,
    imageUrl = imageUrl.orEmpty(),
    collectionSize = recipeCount,
)
