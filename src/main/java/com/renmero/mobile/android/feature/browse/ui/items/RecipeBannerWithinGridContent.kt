/*
 * Shows a recipe advertisement banner in the browse grid under SaltTheme and sends its clicks to
 * the browse controller. Each click carries the recipe banner, the index given at construction and
 * the analytics list's name.
 */
package com.renmero.mobile.android.feature.browse.ui.items

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.ui.RecipeDurationPresentation
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.advertisement.domain.model.RecipeBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.recipe.compose.RecipeAdBanner

/**
 * index and list are not used for drawing; they are read only when a click is forwarded.
 */
internal class RecipeBannerWithinGridContent(
    private val banner: RecipeBanner,
    private val highlighted: Boolean,
    private val controller: BrowseItemsController,
    private val index: Int,
    private val list: AnalyticsProductList
) {
    @Suppress("ktlint:standard:function-naming")
    @Composable
    fun renderThemedRecipeBanner() {
        // The padding below is read from SaltTheme.spacing inside this theme block.
        SaltTheme {
            // RecipeDurationPresentation turns the total time in minutes into display text before
            // it reaches the banner. A highlighted banner is drawn with a limited height.
            RecipeAdBanner(
                modifier = Modifier.padding(SaltTheme.spacing.medium),
                recipeBanner = banner,
                onClickListener = { onRecipeBannerClicked(controller, banner, index, list) },
                formattedTotalTimeInMinutes = RecipeDurationPresentation.formatDuration(banner.totalTimeInMinutes),
                limitHeight = highlighted
            )
        }
    }

    /**
     * A click is reported through the controller's onRecipeBannerImpression callback, together
     * with the index.
     */
    private fun onRecipeBannerClicked(
        controller: BrowseItemsController,
        recipeBanner: RecipeBanner,
        index: Int,
        list: AnalyticsProductList
    ) {
        // A click does nothing while callbacks are null. The list is reduced to its name before
        // being forwarded.
        controller.callbacks?.onRecipeBannerImpression(recipeBanner, index, list.listName)
    }
}
