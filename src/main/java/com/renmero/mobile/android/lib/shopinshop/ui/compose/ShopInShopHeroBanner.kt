/*
 * Renders a clickable image banner inside a rounded card, with an optional headline drawn over its
 * lower-left corner. ShopInShopHeroBanner builds a Coil request for the image URL and places
 * everything inside HeroBannerCard, which takes its shape, elevation and background from
 * resources. While the image is loading or has failed, a Lottie loading animation stands in for
 * it. Once it succeeds, the image is shown and the caller is told which URL loaded. Both the click
 * and the load callbacks receive the imageUrl that was passed in.
 */
package com.renmero.mobile.android.lib.shopinshop.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import coil.size.Size
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.parseHexColor
import com.renmero.mobile.android.core.ui.utils.LoadingLottieAnimationView
import com.renmero.mobile.android.core.ui.utils.SaltTypography
import com.renmero.mobile.android.lib.shopinshop.R
import coil.compose.AsyncImagePainter

/**
 * An empty contentDescription falls back to a string resource, so the image always has an
 * accessibility label.
 */
@Composable
fun ShopInShopHeroBanner(
    modifier: Modifier = Modifier,
    imageUrl: String,
    headline: String,
    headlineColor: String,
    contentDescription: String = "",
    onBannerLoaded: (url: String) -> Unit,
    onBannerClick: (url: String) -> Unit
) {
    // The test tag is chained onto the caller's modifier, so any modifier a caller supplies still
    // carries it.
    HeroBannerCard(modifier = modifier.testTag(ShopInShopHeroBannerTags.HERO_BANNER)) {
        Box(modifier = Modifier.wrapContentHeight(), contentAlignment = Alignment.TopStart) {
            // Size.ORIGINAL makes Coil decode the image at its full source dimensions rather than
            // the measured view size. ContentScale.Crop then fills the width and trims the
            // overflow.
            val imageRequest = ImageRequest
                .Builder(LocalContext.current)
                .data(imageUrl)
                .size(Size.ORIGINAL)
                .build()
            val contentDescriptionAdjusted = contentDescription.ifEmpty { stringResource(R.string.shopInShopHeroBannerContentDescription) }
            SubcomposeAsyncImage(
                model = imageRequest,
                contentDescription = contentDescriptionAdjusted,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onBannerClick(imageUrl) },
                contentScale = ContentScale.Crop,
            ) {
                // Error is grouped with Loading, so a failed load keeps showing the animation and
                // never reaches onBannerLoaded.
                when (painter.state) {
                    is AsyncImagePainter.State.Loading, is AsyncImagePainter.State.Error -> LoadingLottieAnimationView()
                    else -> {
                        SubcomposeAsyncImageContent()
                        // This call runs during composition, so it fires each time this branch
                        // recomposes, not once per load.
                        onBannerLoaded(imageUrl)
                    }
                }
            }
            if (headline.isNotEmpty()) {
                // Any exception thrown while parsing headlineColor yields black text instead of
                // propagating out of composition.
                val color = try {
                    parseHexColor(headlineColor)
                } catch (e: Exception) {
                    Color.Black
                }

                // Box stacks its children, so the text is drawn on top of the image and aligned to
                // its bottom-start corner.
                Text(
                    text = headline,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(
                            horizontal = SaltTheme.spacing.spacingT0,
                            vertical = SaltTheme.spacing.spacingS0
                        )
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    color = color,
                    style = SaltTypography.headline,
                )
            }
        }
    }
}

@Composable
fun HeroBannerCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Clipping with the same rounded shape as the Card keeps the image corners inside the card
    // outline. padding() with no arguments adds no space.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding()
            .focusable()
            .clip(shape = RoundedCornerShape(dimensionResource(id = R.dimen.shopInShopHeroBannerCornerRadius))),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.shopInShopHeroBannerCornerRadius)),
        backgroundColor = colorResource(id = R.color.shopInShopContentBackground),
        elevation = dimensionResource(id = R.dimen.shopInShopHeroBannerElevation),
        content = content
    )
}

/**
 * Sample data for the IDE preview only; both callbacks do nothing.
 */
@Preview
@Composable
private fun ShopInShopHeroBannerPreview() {
    MaterialTheme {
        ShopInShopHeroBanner(
            imageUrl = "https://images.example/hero-banner/CF1344x180_Tablet.jpg",
            headline = "Android/Display M/Display M Medium",
            headlineColor = "",
            contentDescription = "Sample banner image",
            onBannerLoaded = {},
            onBannerClick = {}
        )
    }
}
