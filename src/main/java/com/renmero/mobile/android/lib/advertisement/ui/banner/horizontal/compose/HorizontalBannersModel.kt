package com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.renmero.mobile.android.core.common.ui.MarginValues
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.composeEpoxyModel
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState

/**
 * Adds a list's horizontal banners, drawn by [HorizontalBanners], as one Epoxy item with [id]:
 * a banner's tap is [HorizontalBannerCallbacks.onBannerClicked], its image loaded
 * [HorizontalBannerCallbacks.onBannerShown]. [margins] pad the row (none without them); an empty
 * state adds nothing.
 */
fun EpoxyController.horizontalBannersModel(
    id: CharSequence,
    horizontalBannerState: HorizontalBannerState,
    callbacks: HorizontalBannerCallbacks,
    margins: MarginValues? = null,
    spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback? = null,
) {
    if (horizontalBannerState.banners.isEmpty()) return
    composeEpoxyModel(id, horizontalBannerState, spanSizeOverride = spanSizeOverride) {
        SaltTheme {
            HorizontalBanners(
                modifier = margins?.let {
                    Modifier.padding(
                        start = dimensionResource(it.start),
                        top = dimensionResource(it.top),
                        end = dimensionResource(it.end),
                        bottom = dimensionResource(it.bottom),
                    )
                } ?: Modifier,
                horizontalBannerState = horizontalBannerState,
                onBannerClick = { banner, imageUrl, index -> callbacks.onBannerClicked(banner, imageUrl, index) },
                onBannerLoaded = { banner, imageUrl, index -> callbacks.onBannerShown(banner, imageUrl, index) },
                onHorizontalBannerStateChange = callbacks::onBannerStateChanged,
            )
        }
    }
}
