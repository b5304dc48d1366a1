package com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal

import com.renmero.mobile.android.lib.advertisement.ui.banner.BannerViewState

/**
 * A row of horizontal banners that turn over by themselves: the banner on show ([currentPage]),
 * the banners in order, and whether the customer paused the turning.
 */
data class HorizontalBannerState(
    val currentPage: Int = 0,
    val images: List<BannerViewState> = emptyList(),
    val isUserPaused: Boolean = false,
) {
    val banners: List<BannerViewState> get() = images
}
