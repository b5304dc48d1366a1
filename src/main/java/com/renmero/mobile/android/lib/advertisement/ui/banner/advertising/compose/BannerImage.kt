/*
 * Shows one banner image through Coil, drawing the loading animation in its place while the
 * request loads or fails, and the image once it succeeds. Two remembered flags gate the report to
 * `onBannerLoaded`, and both reset when the url changes. `isLoaded` turns true only after the
 * image content has been composed, and `isShown` follows the visibility modifier (or starts true
 * when visibility isn't tracked). A `LaunchedEffect` keyed on both flags reports when both hold
 * and the state carries a banner.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.compose

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import coil.size.Size
import com.renmero.mobile.android.core.ui.utils.LoadingLottieAnimationView
import com.renmero.mobile.android.core.ui.utils.onShown
import com.renmero.mobile.android.lib.advertisement.R
import com.renmero.mobile.android.lib.advertisement.ui.banner.BannerViewState

private const val MIN_VISIBILITY_PERCENT = 50

/**
 * A banner's image on its own, with the loading animation until it shows. [onBannerLoaded] gets the
 * image url once it shows (with [shouldTrackVisibility], once it is also at least half on screen).
 * An image that is not [isClickable] is left to its container to describe and act on.
 */
@Composable
fun BannerImage(
    bannerViewState: BannerViewState,
    modifier: Modifier = Modifier,
    isClickable: Boolean,
    shouldTrackVisibility: Boolean,
    testTag: String,
    onBannerLoaded: (String) -> Unit,
) {
    val image = bannerViewState.image
    // Keyed on the url so that a new image starts unloaded; otherwise a reused composable would
    // report the new url before its image shows.
    var isLoaded by remember(image.url) { mutableStateOf(false) }
    // Without visibility tracking this starts true, so only loading gates the report.
    var isShown by remember(image.url) { mutableStateOf(!shouldTrackVisibility) }
    // Restarts whenever a key changes, so each time both flags become true again it reports again:
    // dropping below half on screen and coming back calls `onBannerLoaded` a second time. A null
    // banner is never reported.
    LaunchedEffect(image.url, isLoaded, isShown) {
        if (isLoaded && isShown && bannerViewState.productsAdBanner != null) onBannerLoaded(image.url)
    }
    // An empty description falls back to the string resource.
    val description = bannerViewState.description.ifEmpty { stringResource(R.string.adsB) }
    // With a safe area the request is sized to it and cropped to fill; without one the original
    // size is fitted to the width. The test tag ends in "_null" when there is no banner.
    SubcomposeAsyncImage(
        modifier = modifier
            .testTag(testTag + "_" + bannerViewState.productsAdBanner?.id)
            .then(if (isClickable) Modifier else Modifier.clearAndSetSemantics {})
            .then(
                if (shouldTrackVisibility) {
                    Modifier.onShown(
                        keyOffset = 0,
                        minVisibilityPercent = MIN_VISIBILITY_PERCENT,
                        onShown = { isShown = true },
                        onNotShown = { isShown = false },
                    )
                } else {
                    Modifier
                },
            ),
        model = ImageRequest.Builder(LocalContext.current)
            .data(image.url)
            .size(image.safeArea?.let { Size(it.width, it.height) } ?: Size.ORIGINAL)
            .build(),
        contentScale = if (image.safeArea == null) ContentScale.FillWidth else ContentScale.Crop,
        contentDescription = description,
    ) {
        val state = painter.state
        if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
            // Width over height of the expected image, e.g. 1200 by 400 gives 3.0, so the
            // animation keeps the image's shape; a zero or negative side drops the aspect ratio
            // and keeps only the full width.
            val ratio = image.resolution.let { if (it.height > 0 && it.width > 0) it.width.toFloat() / it.height else null }
            LoadingLottieAnimationView(Modifier.fillMaxWidth().then(ratio?.let { Modifier.aspectRatio(it) } ?: Modifier))
        } else {
            SubcomposeAsyncImageContent()
            // Runs after this branch is committed, so `isLoaded` turns true only once the image
            // content is in place; the error branch never sets it.
            SideEffect { isLoaded = true }
        }
    }
}
