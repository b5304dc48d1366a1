/*
 * Supplies a ready-made composable that draws the recipe collection banner with fixed sample data
 * and a click handler that does nothing.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.recipecollection.compose

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerFormat
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.CollectionBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ContentSource

@Suppress("MaxLineLength")
internal object RecipeCollectionAdBannerLambda {
    /**
     * Each call of the lambda builds a new banner, so no state is shared between invocations.
     */
    val instance = @Composable {
        RecipeCollectionAdBanner(
            modifier = Modifier.wrapContentHeight(),
            recipeCollectionBanner = CollectionBanner(
                id = "collection-id",
                title = "Collection title ".repeat(8),
                image = CollectionBanner.BannerImage(
                    url = "https://images.ctfassets.net/your-space-id/4w5TEubWsqMFyf9JMQLJi/3676ebccd29e4e72cc4d332e33e9822a/254567_photographer_b5307778-b72b-4510-a611-c62a8099f23b.jpeg?w={width}&h={height}&fm=jpg&fit=fill&q=75",
                    accessibilityLabel = null,
                ),
                ctaLabel = null,
                contentSource = ContentSource.CONTENTFUL,
                bannerPlacement = BannerPlacement.WITHIN_GRID,
                bannerFormat = BannerFormat.COLLECTION_CARD,
                actions = emptyList(),
            ),
            onClickListener = {},
        )
    }
}
