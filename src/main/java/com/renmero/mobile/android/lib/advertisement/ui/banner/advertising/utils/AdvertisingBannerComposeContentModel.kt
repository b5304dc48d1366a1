/*
 * Wraps a clickable advertising banner as a Compose-based Epoxy model. The themed content puts
 * medium padding around the banner. Both callbacks are wrapped so that each one receives the
 * banner state the model was built with.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.utils

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.renmero.mobile.android.core.ui.ComposeEpoxyModel
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.advertisement.ui.banner.BannerViewState
import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.compose.ClickableAdvertisingBanner

class AdvertisingBannerComposeContentModel(
    bannerViewState: BannerViewState,
    modifier: Modifier = Modifier,
    isFullscreen: Boolean = false,
    isEnabled: Boolean = true,
    tagPrefix: String,
    onBannerLoaded: (BannerViewState) -> Unit,
    bannerClickListener: (BannerViewState) -> Unit
) : ComposeEpoxyModel(keys = arrayOf(bannerViewState),
    viewCompositionStrategy = ViewCompositionStrategy.DisposeOnDetachedFromWindow,
    composeFunction = {
        SaltTheme {
            // The padding goes on the Box, and the caller's modifier goes on the banner inside it.
            Box(modifier = Modifier.padding(all = SaltTheme.spacing.medium)) {
                ClickableAdvertisingBanner(
                    bannerViewState = bannerViewState,
                    modifier = modifier,
                    isEnabled = isEnabled,
                    tagPrefix = tagPrefix,
                    onBannerLoaded = { onBannerLoaded(bannerViewState) },
                    bannerClickListener = { bannerClickListener(bannerViewState) }
                )
            }
        }
    },
    impressionCallback = null
)
