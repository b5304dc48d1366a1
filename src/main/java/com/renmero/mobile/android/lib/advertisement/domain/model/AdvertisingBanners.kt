package com.renmero.mobile.android.lib.advertisement.domain.model

/**
 * The banners of one page; [randomize] asks that the first horizontal banner shown be picked at
 * random.
 */
data class AdvertisingBanners(
    val randomize: Boolean,
    val banners: List<Banner>,
) {
    val randomizeInitialHorizontalAdvert: Boolean get() = randomize
}

/**
 * A banner placed at a fixed [position] (counted from 1) among a page's products.
 */
typealias PositionedBanner = ProductsAdBanner
