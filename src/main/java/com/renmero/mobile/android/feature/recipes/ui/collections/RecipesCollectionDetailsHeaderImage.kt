/*
 * Renders a collection header image inside a card, cropped into a box with rounded corners and a
 * fixed aspect ratio. One requested size drives both the URL built by contentfulImage and the
 * layout ratio. imageImpl then loads that URL and shows a flat theme color both while loading and
 * when loading fails.
 */
package com.renmero.mobile.android.feature.recipes.ui.collections

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.imageImpl
import com.renmero.mobile.android.core.ui.salt.legacy.box.CardView
import com.renmero.mobile.android.core.ui.utils.SizeDp
import com.renmero.mobile.android.core.ui.utils.contentfulImage
import com.renmero.mobile.android.feature.recipes.R

/**
 * The size defaults to 640×300 dp. The MagicNumber suppression covers these default literals.
 */
@Composable
@Suppress("MagicNumber")
internal fun RecipesCollectionDetailsHeaderImage(
    imageUrl: String,
    size: SizeDp = SizeDp(640.dp, 300.dp),
) {
    CardView {
        // Spacing is applied on the start, end and bottom only. The image below adds its own top
        // padding.
        BoxWithConstraints(
            modifier = Modifier
                .wrapContentSize(Alignment.Center)
                .padding(
                    start = SaltTheme.spacing.spacingS0,
                    top = 0.dp,
                    end = SaltTheme.spacing.spacingS0,
                    bottom = SaltTheme.spacing.spacingS0,
                ),
        ) {
            // Dp divided by Dp gives a plain Float, for example 640/300 ≈ 2.13 for the default.
            // Width and height must be positive, since aspectRatio rejects a zero, negative or NaN
            // ratio.
            val imageAspectRatio = size.width / size.height
            // The same size that sets the ratio above is passed here, so the URL and the layout
            // come from one value.
            val contentfulImageUrl = contentfulImage(imageUrl, size)

            // fillMaxWidth followed by aspectRatio makes the height follow the width: 320dp wide
            // gives about 150dp high with the default size. Padding comes before clip, so the
            // corners round the padded inner area. A null content description leaves the image
            // unlabeled for accessibility.
            imageImpl(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(imageAspectRatio)
                    .padding(
                        top = SaltTheme.spacing.spacingS0,
                    )
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.recipes_collection_details_header_image_corner_radius)))
                    .testTag("recipe-collection-details-header-image"),
                url = contentfulImageUrl,
                contentDescription = null,
                loading = ColorPainter(SaltTheme.colors.colorY1),
                error = ColorPainter(SaltTheme.colors.colorY1),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
