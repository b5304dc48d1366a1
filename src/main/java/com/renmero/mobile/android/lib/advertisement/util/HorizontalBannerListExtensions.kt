package com.renmero.mobile.android.lib.advertisement.util

import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerFormat
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner

/**
 * The banners of a page that its horizontal banner row turns over, in order.
 */
fun List<Banner>.toHorizontalBanners(): List<ProductsAdBanner> =
    filterIsInstance<ProductsAdBanner>().filter { it.format == BannerFormat.HORIZONTAL }
