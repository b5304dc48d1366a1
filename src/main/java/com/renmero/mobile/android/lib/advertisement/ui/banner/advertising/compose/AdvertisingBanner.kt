/*
 * Renders an advertising banner image described by a BannerViewState inside a styled card.
 * ClickableAdvertisingBanner adds a full-width click handler that passes the image URL to
 * AdvertisingBanner, and AdvertisingBannerBox wraps that in SaltTheme and a padded Box. BannerCard
 * supplies the corner shape, optional border and elevation used around the image. While Coil is
 * loading the image, or after it fails, a Lottie loading animation sized to the image's aspect
 * ratio is shown instead. Once the image is displayed, onBannerLoaded receives the image URL, but
 * only when productsAdBanner is set.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import coil.size.Size

import com.renmero.mobile.android.core.ui.R as SaltR
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.utils.LoadingLottieAnimationView
import com.renmero.mobile.android.lib.advertisement.R
import com.renmero.mobile.android.lib.advertisement.ui.banner.BannerViewState

@Composable
public fun AdvertisingBanner(
    bannerViewState: BannerViewState,
    modifier: Modifier = Modifier,
    clickableModifier: Modifier = Modifier,
    isEnabled: Boolean = false,
    isExpanded: Boolean = true,
    tagPrefix: String,
    onBannerLoaded: (String) -> Unit
) {
    val width = bannerViewState.image.resolution.width
    val height = bannerViewState.image.resolution.height
    // Float division keeps the fraction, so a 1200x400 image gives 3.0 and the full-width
    // placeholder is one third as tall as it is wide.
    val imageAspectRatio = width.toFloat() / height
    val commonModifier = Modifier
        .fillMaxWidth()
        .aspectRatio(imageAspectRatio)
    // The test tag joins the prefix, an underscore and the banner id; with a null productsAdBanner
    // the string concatenation appends the text "null".
    BannerCard(
        modifier = modifier.testTag(tagPrefix + "_" + bannerViewState.productsAdBanner?.id),
        isEnabled = isEnabled,
        isExpanded = isExpanded
    ) {
        // Without a safe area the image is decoded at its original size and scaled to the card
        // width. With a safe area it is decoded to the safe area's size and cropped to fill the
        // bounds.
        if (bannerViewState.image.safeArea == null) {
            SubcomposeAsyncImage(
                modifier = clickableModifier,
                contentScale = ContentScale.FillWidth,
                model = ImageRequest.Builder(LocalContext.current)
                    .size(Size.ORIGINAL)
                    .data(bannerViewState.image.url)
                    .build(),
                contentDescription = bannerViewState.description.ifEmpty { stringResource(R.string.adsB) }
            ) {
                val state = painter.state
                // Error is handled like Loading, so a failed load keeps showing the animation in
                // the image's space instead of collapsing it.
                if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                    LoadingLottieAnimationView(commonModifier)
                } else {
                    SubcomposeAsyncImageContent()
                    // Reports the banner once its image is shown
                    if (bannerViewState.productsAdBanner != null) {
                        // This call runs during composition of the success branch, so it can fire
                        // again on each recomposition and callers may receive the same URL more
                        // than once.
                        onBannerLoaded(bannerViewState.image.url)
                    }
                }
            }
        } else {
            SubcomposeAsyncImage(
                modifier = clickableModifier,
                contentScale = ContentScale.Crop,
                model = ImageRequest.Builder(LocalContext.current)
                    .data(bannerViewState.image.url)
                    .size(Size(bannerViewState.image.safeArea!!.width, bannerViewState.image.safeArea!!.height))
                    .build(),
                contentDescription = bannerViewState.description.ifEmpty { stringResource(R.string.adsB) }
            ) {
                val state = painter.state
                if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                    LoadingLottieAnimationView(commonModifier)
                } else {
                    SubcomposeAsyncImageContent()
                    // Reports the banner once its image is shown
                    if (bannerViewState.productsAdBanner != null) {
                        onBannerLoaded(bannerViewState.image.url)
                    }
                }
            }
        }
    }
}

@Composable
public fun ClickableAdvertisingBanner(
    bannerViewState: BannerViewState,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = false,
    isExpanded: Boolean = true,
    tagPrefix: String,
    onBannerLoaded: (String) -> Unit,
    bannerClickListener: (String) -> Unit
) {
    // The click handler reports the image URL rather than the banner id, and it sits on the image
    // instead of the card, so the card's own padding area is not clickable.
    val clickableModifier = Modifier
        .fillMaxWidth()
        .clickable {
            bannerClickListener(bannerViewState.image.url)
        }
    AdvertisingBanner(bannerViewState, modifier, clickableModifier, isEnabled, isExpanded, tagPrefix, onBannerLoaded)
}

@Composable
public fun AdvertisingBannerBox(
    bannerViewState: BannerViewState,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = false,
    isExpanded: Boolean = true,
    tagPrefix: String,
    onBannerLoaded: (String) -> Unit,
    bannerClickListener: (String) -> Unit
) {
    SaltTheme {
        Box(
            modifier = Modifier.padding(SaltTheme.spacing.spacingO0),
            contentAlignment = Alignment.TopStart
        ) {
            ClickableAdvertisingBanner(
                bannerViewState,
                modifier,
                isEnabled,
                isExpanded,
                tagPrefix,
                onBannerLoaded,
                bannerClickListener
            )
        }
    }
}

@Composable
public fun BannerCard(
    modifier: Modifier = Modifier,
    isEnabled: Boolean,
    isExpanded: Boolean = true,
    content: @Composable () -> Unit
) {
    // Collapsed banners get square corners; expanded ones use the rounded radius from the
    // library's dimension resources.
    val shape = if (isExpanded) {
        RoundedCornerShape(dimensionResource(R.dimen.k))
    } else {
        RoundedCornerShape(0.dp)
    }
    // A null border makes Card draw no outline, so the border appears only for enabled banners.
    val border = if (isEnabled) {
        BorderStroke(dimensionResource(SaltR.dimen.j), SaltTheme.colors.colorD1)
    } else {
        null
    }
    // The modifier is clipped with the same shape the Card draws, so the image content is cut to
    // the rounded corners too.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .focusable()
            .clip(shape),
        shape = shape,
        backgroundColor = colorResource(SaltR.color.Z0),
        border = border,
        elevation = dimensionResource(SaltR.dimen.l),
        content = content
    )
}
