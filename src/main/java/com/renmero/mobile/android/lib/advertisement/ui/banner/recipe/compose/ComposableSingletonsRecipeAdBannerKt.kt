/*
 * Holds a preview lambda that draws RecipeAdBanner with fixed sample data: a long repeated title,
 * 35 minutes of total time, two servings, no promotion and no keywords.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.recipe.compose

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerFormat
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.ContentSource
import com.renmero.mobile.android.lib.advertisement.domain.model.RecipeBanner

internal object ComposableSingletonsRecipeAdBannerKt {
    /**
     * The title repeats eight times so that it is long enough to hit the banner's single-line
     * ellipsis. limitHeight is false, so the image keeps its own height instead of sharing a
     * capped height with the text.
     */
    val RecipeAdBannerPreview: @Composable () -> Unit = @Composable {
        // The shown "1h 35m" is passed on its own and is not derived from the model's 35 minutes,
        // so the two values need not agree. The click listener does nothing.
        RecipeAdBanner(
            modifier = Modifier.wrapContentHeight(),
            recipeBanner = RecipeBanner(
                id = "recipe-id",
                title = "Recipe title ".repeat(n = 8),
                totalTimeInMinutes = 35,
                image = RecipeBanner.RecipesImage(
                    url = "https://images.ctfassets.net/space-id/4w5TEubWsqMFyf9JMQLJi/3676ebccd29e4e72cc4d332e33e9822a/254567_sample_b5307778-b72b-4510-a611-c62a8099f23b.jpeg?w={width}&h={height}&fm=jpg&fit=fill&q=75",
                    description = null,
                ),
                servings = RecipeBanner.Servings(count = 2),
                promotion = null,
                bannerPlacement = BannerPlacement.WITHIN_GRID,
                bannerFormat = BannerFormat.RECIPE_CARD,
                contentSource = ContentSource.CONTENTFUL,
                keywords = listOf(),
                2,
            ),
            formattedTotalTimeInMinutes = "1h 35m",
            onClickListener = {},
            limitHeight = false,
        )
    }
}
