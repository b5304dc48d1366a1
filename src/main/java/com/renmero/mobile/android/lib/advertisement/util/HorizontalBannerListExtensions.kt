package com.renmero.mobile.android.lib.advertisement.util

import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerFormat
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner

/**
 * The banners of a page that its horizontal banner row turns over, in order.
 */
fun List<Banner>.toHorizontalBanners(): List<ProductsAdBanner> =
    filterIsInstance<ProductsAdBanner>().filter { it.format == BannerFormat.HORIZONTAL }

/** The horizontal banners shown above the page's content, in order. */
fun List<Banner>.topHorizontalBanners(): List<Banner> =
    filter { it.format == BannerFormat.HORIZONTAL && it.placement == BannerPlacement.ABOVE_GRID }

/** The horizontal banners shown below the page's content, in order. */
fun List<Banner>.bottomHorizontalBanners(): List<Banner> =
    filter { it.format == BannerFormat.HORIZONTAL && it.placement == BannerPlacement.BELOW_GRID }
