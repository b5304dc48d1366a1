/*
 * Defines how the recipes home page reports user actions and item impressions to whoever owns the
 * screen. The click, empty-state, scroll-end, retry and refresh members are abstract, so every
 * implementation must handle them. The impression and navigation members default to doing nothing,
 * so an implementer overrides only the ones it needs.
 */
package com.renmero.mobile.android.feature.recipes.ui.home

import com.renmero.mobile.android.feature.recipes.domain.RecipeCollection
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeCollectionItem
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem

/**
 * Callbacks for user actions on the recipes home page.
 */
interface RecipesHomePageCallbacks {
    fun onRecipeClick(
        recipeItem: RecipeItem,
        recipeCollection: RecipeCollection?,
        groupAnalyticsData: RecipeGroupAnalyticsData,
        sequence: Int,
    )

    fun onRecipeInCollectionClick(
        recipeItem: RecipeItem,
        groupAnalyticsData: RecipeGroupAnalyticsData,
        recipeCollectionItem: RecipeCollectionItem?,
        indexOfRecipe: Int,
    )

    /**
     * The position parameters of the collection callbacks are nullable, unlike the recipe ones, so
     * implementations must handle a missing index or sequence.
     */
    fun onCollectionClick(
        collectionItem: RecipeCollectionItem,
        groupAnalyticsData: RecipeGroupAnalyticsData,
        indexOfCollection: Int?,
    )

    fun onCollectionHeaderClick(
        collectionItem: RecipeCollectionItem,
        collectionName: String,
        groupAnalyticsData: RecipeGroupAnalyticsData,
        collectionSequence: Int?,
    )

    fun onEmptyStateAction()

    /** The success screen's taps and impressions that the groups above don't carry. */
    fun onRecipeItemImpression(
        recipeItem: RecipeItem,
        recipeCollection: RecipeCollection?,
        groupAnalyticsData: RecipeGroupAnalyticsData,
        sequence: Int,
    ) = Unit

    fun onCollectionItemImpression(
        collectionItem: RecipeCollectionItem,
        collectionName: String,
        groupAnalyticsData: RecipeGroupAnalyticsData,
        collectionSequence: Int?,
    ) = Unit

    /**
     * These four navigation hooks take no arguments and return Unit by default, so a tap is
     * dropped unless the implementer overrides them.
     */
    fun onSearchClicked() = Unit

    fun onMealPlannerClicked() = Unit

    fun onSavedRecipesSeeAllClicked() = Unit

    fun onBrowseAllCollectionsClicked() = Unit

    fun onScrollEnd()

    fun onRetry()

    fun onRefresh()
}
