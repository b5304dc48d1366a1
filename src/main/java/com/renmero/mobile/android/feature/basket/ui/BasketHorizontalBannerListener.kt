/*
 * Adapts the advertisement library's horizontal banner callbacks to EditOrderViewModel. Each call
 * is passed on with its arguments unchanged, so the view model handles banner impressions, taps
 * and state changes.
 */
package com.renmero.mobile.android.feature.basket.ui

import com.renmero.mobile.android.feature.basket.EditOrderViewModel
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState

/** Hands the basket's horizontal banner's impressions, taps and page changes to [viewModel]. */
internal class BasketHorizontalBannerListener(private val viewModel: EditOrderViewModel) : HorizontalBannerCallbacks {

    /**
     * bannerImageUrl and bannerIndex may be null and are passed on as they are.
     */
    override fun onBannerShown(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {
        viewModel.onBannerShown(banner, bannerImageUrl, bannerIndex)
    }

    override fun onBannerClicked(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {
        viewModel.onBannerClicked(banner, bannerImageUrl, bannerIndex)
    }

    /**
     * This is the only callback forwarded to a method with a different name,
     * updateHorizontalBanner.
     */
    override fun onBannerStateChanged(horizontalBannerState: HorizontalBannerState) {
        viewModel.updateHorizontalBanner(horizontalBannerState)
    }
}
