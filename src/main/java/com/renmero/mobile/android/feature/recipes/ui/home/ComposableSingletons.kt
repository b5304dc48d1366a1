/*
 * Holds two ready-made composable lambdas that draw the recipes home success screen from fixed
 * sample state instead of a live view model. Each lambda passes RecipesHomePageSuccessScreen three
 * things: state from a sample-state function, an anonymous RecipesHomePageCallbacks whose
 * overrides all do nothing, and a new MutableStateFlow holding null as the page view id. The
 * lambdas are stored as properties of an object, so every read returns the same lambda instance.
 */
package com.renmero.mobile.android.feature.recipes.ui.home

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.recipes.domain.RecipeCollection
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeCollectionItem
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem
import kotlinx.coroutines.flow.MutableStateFlow

internal object ComposableSingletons {
    @JvmField
    val fullSampleSuccessScreen: @Composable () -> Unit =
        {
            RecipesHomePageSuccessScreen(
                state = fullSampleDetails(),
                callbacks = object : RecipesHomePageCallbacks {
                    // Only the abstract members are overridden here. The impression, search, meal
                    // planner, saved recipes and browse collections callbacks fall back to the
                    // interface's Unit defaults, so they also do nothing.
                    override fun onRecipeClick(
                        recipeItem: RecipeItem,
                        recipeCollection: RecipeCollection?,
                        groupAnalyticsData: RecipeGroupAnalyticsData,
                        sequence: Int,
                    ) {}

                    override fun onRecipeInCollectionClick(
                        recipeItem: RecipeItem,
                        groupAnalyticsData: RecipeGroupAnalyticsData,
                        recipeCollectionItem: RecipeCollectionItem?,
                        indexOfRecipe: Int,
                    ) {}

                    override fun onCollectionClick(
                        collectionItem: RecipeCollectionItem,
                        groupAnalyticsData: RecipeGroupAnalyticsData,
                        indexOfCollection: Int?,
                    ) {}

                    override fun onCollectionHeaderClick(
                        collectionItem: RecipeCollectionItem,
                        collectionName: String,
                        groupAnalyticsData: RecipeGroupAnalyticsData,
                        collectionSequence: Int?,
                    ) {}

                    override fun onEmptyStateAction() {}

                    override fun onScrollEnd() {}

                    override fun onRetry() {}

                    // Refresh, retry and scroll end are all no-ops, so the sample screen never
                    // asks for new data and its state never changes.
                    override fun onRefresh() {}
                },
                pageViewIdStateFlow = MutableStateFlow(null),
            )
        }

    /**
     * This lambda is wired the same way as the full sample and differs only in its state, which
     * comes from savedRecipesSampleDetails(). If a new abstract member is added to the callbacks
     * interface, both objects must implement it.
     */
    @JvmField
    val savedRecipesSampleSuccessScreen: @Composable () -> Unit =
        {
            RecipesHomePageSuccessScreen(
                state = savedRecipesSampleDetails(),
                callbacks = object : RecipesHomePageCallbacks {
                    override fun onRecipeClick(
                        recipeItem: RecipeItem,
                        recipeCollection: RecipeCollection?,
                        groupAnalyticsData: RecipeGroupAnalyticsData,
                        sequence: Int,
                    ) {}

                    override fun onRecipeInCollectionClick(
                        recipeItem: RecipeItem,
                        groupAnalyticsData: RecipeGroupAnalyticsData,
                        recipeCollectionItem: RecipeCollectionItem?,
                        indexOfRecipe: Int,
                    ) {}

                    override fun onCollectionClick(
                        collectionItem: RecipeCollectionItem,
                        groupAnalyticsData: RecipeGroupAnalyticsData,
                        indexOfCollection: Int?,
                    ) {}

                    override fun onCollectionHeaderClick(
                        collectionItem: RecipeCollectionItem,
                        collectionName: String,
                        groupAnalyticsData: RecipeGroupAnalyticsData,
                        collectionSequence: Int?,
                    ) {}

                    override fun onEmptyStateAction() {}

                    override fun onScrollEnd() {}

                    override fun onRetry() {}

                    override fun onRefresh() {}
                },
                pageViewIdStateFlow = MutableStateFlow(null),
            )
        }
}
