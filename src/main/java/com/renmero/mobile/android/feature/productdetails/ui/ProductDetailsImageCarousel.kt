/*
 * Shows a product's images as a swipeable Compose gallery. A horizontal pager draws one square
 * image per reference, with each URL built by the ImageUrlProvider for a pixel size taken from a
 * dimension resource. One placeholder painter covers both loading and failed images. A dot
 * indicator appears only when there are several images. The column is reduced to a single
 * accessibility node, and an optional callback receives the whole list together with the page
 * showing when tapped.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription

import com.renmero.mobile.android.core.common.reference.ImageReference
import com.renmero.mobile.android.core.ui.HorizontalPagerIndicator
import com.renmero.mobile.android.core.ui.imageImpl
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.rating.rememberStarPainter
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.feature.productdetails.R
import com.renmero.mobile.android.network.ImageUrlProvider

@Composable
internal fun ProductDetailsImageCarousel(
    modifier: Modifier = Modifier,
    imageIds: List<ImageReference>,
    imageUrlProvider: ImageUrlProvider,
    onImageClick: ((imageIds: List<ImageReference>, index: Int) -> Unit)? = null,
) {
    SaltBox(
        modifier = modifier.testTag("product_details_image_carousel"),
    ) {
        val imageDescription = stringResource(R.string.product_details_image_carousel_content_description)

        // clearAndSetSemantics replaces every descendant's semantics with this one description, so
        // accessibility services announce the gallery once rather than each image; that is why
        // each image passes a null contentDescription.
        Column(
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.clearAndSetSemantics { contentDescription = imageDescription },
        ) {
            // The page count is read from imageIds.size, so an empty list gives zero pages, and
            // the indicator check below also hides the dots.
            val pagerState = rememberPagerState { imageIds.size }
            // roundToPx turns the dimension into whole pixels at the current density, so a 300dp
            // dimension at density 2.0 requests 600-pixel images.
            val imageSize = LocalDensity.current.run { dimensionResource(id = R.dimen.product_details_image_size).roundToPx() }
            // Built from the placeholder vector with no tint, and reused for both the loading and
            // error slots below.
            val ratingPainter = rememberStarPainter(
                image = ImageVector.vectorResource(id = R.drawable.product_details_image_placeholder),
                tint = Color.Unspecified,
            )

            // The click modifier is added only when a callback exists, so without one the pager
            // has no click handling; currentPage is read when the tap happens, giving the index of
            // the page shown at that moment.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .testTag("product_details_image")
                    .fillMaxWidth()
                    .then(
                        onImageClick
                            ?.let { Modifier.clickable { it(imageIds, pagerState.currentPage) } }
                            ?: Modifier,
                    ),
            ) { index ->
                val imageUrl = imageUrlProvider.getImageUrl(
                    imageId = imageIds[index].id,
                    size = imageSize,
                )
                // aspectRatio(1F) makes each page a square as wide as the pager.
                imageImpl(
                    modifier = Modifier.aspectRatio(1F),
                    url = imageUrl,
                    contentDescription = null,
                    loading = ratingPainter,
                    error = ratingPainter,
                )
            }

            // With zero or one image there is nothing to swipe, so no dots are drawn.
            if (imageIds.size > 1) {
                HorizontalPagerIndicator(
                    modifier = Modifier.padding(SaltTheme.spacing.spacingS0),
                    pagerState = pagerState,
                    pageCount = imageIds.size,
                    inactiveColor = SaltTheme.colors.colorR1,
                    activeColor = SaltTheme.colors.colorQ1,
                )
            }
        }
    }
}
