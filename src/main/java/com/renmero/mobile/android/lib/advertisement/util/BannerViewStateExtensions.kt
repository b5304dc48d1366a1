package com.renmero.mobile.android.lib.advertisement.util

import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.BannerViewState
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper

/**
 * The banners as a list shows them at [bannerLocation], each with the image the mapper picks for
 * the window; a banner with no fitting image is left out.
 */
internal fun List<ProductsAdBanner>.toBannerViewStates(
    bannerLocation: BannerLocation,
    bannerImagePresentationMapper: BannerImagePresentationMapper,
): List<BannerViewState> = mapNotNull { banner ->
    bannerImagePresentationMapper.mapBanner(bannerLocation, banner)?.let { item ->
        BannerViewState(banner, BannerViewState.Image(item.imageUrl, item.resolution, item.safeArea))
    }
}
