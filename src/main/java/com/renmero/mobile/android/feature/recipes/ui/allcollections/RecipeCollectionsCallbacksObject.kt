/*
 * Supplies a RecipeCollectionsCallbacks instance whose four callbacks all have empty bodies, for
 * code that needs callbacks but no reaction to them.
 */
package com.renmero.mobile.android.feature.recipes.ui.allcollections

import com.renmero.mobile.android.feature.recipes.domain.model.RecipeCollectionItem

internal val recipeCollectionsCallbacksObject = object : RecipeCollectionsCallbacks {
    override fun retryOnError() {}
    override fun onLoadMore() {}
    override fun onCollectionClick(collectionItem: RecipeCollectionItem, indexOfCollection: Int) {}
    override fun onCollectionImpression(collectionItem: RecipeCollectionItem, collectionSequence: Int?) {}
}
