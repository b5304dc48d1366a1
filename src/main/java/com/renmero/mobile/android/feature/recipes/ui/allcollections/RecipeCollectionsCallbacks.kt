package com.renmero.mobile.android.feature.recipes.ui.allcollections

import com.renmero.mobile.android.feature.recipes.domain.model.RecipeCollectionItem

internal interface RecipeCollectionsCallbacks {

    fun onRetry()

    fun onLoadMore()

    /**
     * A null sequence matches the screen's initial unselected state.
     */
    fun onCollectionSequenceSelected(collectionItem: RecipeCollectionItem, collectionSequence: Int?)

    fun onCollectionClicked(collectionItem: RecipeCollectionItem, indexOfCollection: Int)
}
