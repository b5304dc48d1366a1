/*
 * Actions the collections screen reports back: retrying after an error, loading the next page, and
 * a collection's impression or click with its position.
 */
package com.renmero.mobile.android.feature.recipes.ui.allcollections

import com.renmero.mobile.android.feature.recipes.domain.model.RecipeCollectionItem

internal interface RecipeCollectionsCallbacks {

    fun retryOnError()

    fun onLoadMore()

    fun onCollectionImpression(collectionItem: RecipeCollectionItem, collectionSequence: Int?)

    fun onCollectionClick(collectionItem: RecipeCollectionItem, indexOfCollection: Int)
}
