/*
 * Shows a collection advertisement banner as a media navigation card whose image is requested at
 * the card's measured on-screen size. The card's global position callback converts the laid-out
 * pixel size to dp and stores it in remembered state, which feeds the image size and so triggers a
 * recomposition with the real dimensions. The card's title, image URL and accessibility label come
 * from the banner, and clicks go straight to the caller's listener.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.recipecollection.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaCardContent
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaCardImage
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaNavigationCard
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaNavigationCardTheme
import com.renmero.mobile.android.core.ui.utils.SizeDp
import com.renmero.mobile.android.core.ui.utils.contentfulImage
import com.renmero.mobile.android.lib.advertisement.domain.model.CollectionBanner

@Suppress("LongMethod")
@Composable
fun RecipeCollectionAdBanner(
    modifier: Modifier = Modifier,
    recipeCollectionBanner: CollectionBanner,
    onClickListener: () -> Unit,
) {
    val density = LocalDensity.current
    // Both dimensions start at zero, so the first composition requests the image with a 0.dp by
    // 0.dp size until layout reports a measurement.
    var imageWidthDp by remember { mutableStateOf(0.dp) }
    var imageHeightDp by remember { mutableStateOf(0.dp) }

    // The size tracked here is that of the whole card, capped by the max width below, not that of
    // the image alone.
    MediaNavigationCard(
        modifier = modifier
            // Track the rendered size so the image is requested at that size
            .onGloballyPositioned { coordinates ->
                imageWidthDp = with(density) { coordinates.size.width.toDp() }
                // Pixels become dp through the current density, e.g. 1080 px at density 3 gives
                // 360.dp; writing an unchanged value does not cause another recomposition.
                imageHeightDp = with(density) { coordinates.size.height.toDp() }
            }
            .widthIn(max = dimensionResource(R.dimen.media_card_max_width)),
        cardContent = MediaCardContent(
            image = MediaCardImage(
                url = contentfulImage(
                    recipeCollectionBanner.image?.url.orEmpty(),
                    size = SizeDp(
                        width = imageWidthDp,
                        height = imageHeightDp,
                    ),
                ),
                contentDescription = recipeCollectionBanner.image?.accessibilityLabel,
            ),
            title = recipeCollectionBanner.title,
            null,
            showIcon = true,
        ),
        theme = MediaNavigationCardTheme(
            imagePaddings = PaddingValues(all = SaltTheme.spacing.spacingM0),
        ),
        onClick = onClickListener,
    )
}
