/*
 * Shows a recipe collection advertisement banner in the browse grid under SaltTheme, with medium
 * padding, and sends its clicks to the browse controller. Each click carries the collection
 * banner, the index given at construction and the analytics list's name.
 */
package com.renmero.mobile.android.feature.browse.ui.items

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.advertisement.domain.model.CollectionBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.recipecollection.compose.RecipeCollectionAdBanner

/**
 * Unlike the recipe banner content, this takes no highlight flag and passes no height limit to the
 * banner.
 */
internal class RecipeCollectionBannerWithinGridContent(
    private val banner: CollectionBanner,
    private val controller: BrowseItemsController,
    private val index: Int,
    private val list: AnalyticsProductList
) {
    @Suppress("ktlint:standard:function-naming")
    @Composable
    fun renderThemedRecipeCollectionBanner() {
        // The padding is evaluated inside this block, so it reads SaltTheme.spacing under the
        // theme.
        SaltTheme {
            RecipeCollectionAdBanner(
                modifier = Modifier.padding(SaltTheme.spacing.medium),
                recipeCollectionBanner = banner,
                onClickListener = { onRecipeCollectionBannerClicked(controller, banner, index, list) }
            )
        }
    }

    /**
     * Clicks are reported through the controller's onRecipeCollectionBannerImpression callback.
     */
    private fun onRecipeCollectionBannerClicked(
        controller: BrowseItemsController,
        collectionBanner: CollectionBanner,
        index: Int,
        list: AnalyticsProductList
    ) {
        // A click does nothing while callbacks are null. Only the list's name is forwarded.
        controller.callbacks?.onRecipeCollectionBannerImpression(collectionBanner, index, list.listName)
    }
}
