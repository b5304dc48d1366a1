/*
 * Renders the two recipe advert kinds in the product grid, each padded by the theme's medium
 * spacing. A click forwards the banner, its index and the analytics list name to the callbacks.
 * With null callbacks the click does nothing.
 */
package com.renmero.mobile.android.feature.browse.ui.items

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.browse.R
import com.renmero.mobile.android.lib.advertisement.domain.model.CollectionBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.RecipeBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.recipe.compose.RecipeAdBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.recipecollection.compose.RecipeCollectionAdBanner

/** A recipe advert in the product grid, at [index] of the list [analyticsProductList]. */
@Composable
internal fun renderThemedRecipeBanner(
    banner: RecipeBanner,
    singleColumn: Boolean,
    callbacks: BrowseItemsController.Callbacks?,
    index: Int,
    analyticsProductList: AnalyticsProductList,
) {
    // The height is limited only in a multi-column grid. The total-time text is formatted from a
    // string resource with totalTimeInMinutes.
    RecipeAdBanner(
        modifier = Modifier.padding(SaltTheme.spacing.medium),
        recipeBanner = banner,
        onClickListener = { callbacks?.onRecipeBannerClicked(banner, index, analyticsProductList.listName) },
        formattedTotalTimeInMinutes = stringResource(R.string.browse_items_recipe_total_time, banner.totalTimeInMinutes),
        limitHeight = !singleColumn,
    )
}

/** A recipe collection advert in the product grid, at [index] of the list [analyticsProductList]. */
@Composable
internal fun renderThemedRecipeCollectionBanner(
    banner: CollectionBanner,
    callbacks: BrowseItemsController.Callbacks?,
    index: Int,
    analyticsProductList: AnalyticsProductList,
) {
    // Unlike the recipe banner, it has no height limit and no time text; clicks are routed the
    // same way.
    RecipeCollectionAdBanner(
        modifier = Modifier.padding(SaltTheme.spacing.medium),
        recipeCollectionBanner = banner,
        onClickListener = {
            callbacks?.onRecipeCollectionBannerClicked(banner, index, analyticsProductList.listName)
        },
    )
}
