/*
 * Injectable wrapper that turns banners into horizontal banner images for one location through the
 * toBannerViewStates extension, which is handed BannerImagePresentationMapper to choose the
 * images.
 */
package com.renmero.mobile.android.lib.advertisement.ui.mapper

import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.util.toBannerViewStates
import dagger.Reusable
import javax.inject.Inject

@Reusable
class HorizontalBannersMapper @Inject constructor(
    private val bannerImagePresentationMapper: BannerImagePresentationMapper,
) {
    fun mapBanners(
        banners: List<ProductsAdBanner>,
        bannerLocation: BannerLocation,
    ) = banners.toBannerViewStates(bannerLocation, bannerImagePresentationMapper)
}
