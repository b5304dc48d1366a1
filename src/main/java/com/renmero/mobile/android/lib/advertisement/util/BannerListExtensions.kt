package com.renmero.mobile.android.lib.advertisement.util

import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerFormat
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.PositionedBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner

/** The responsive banners among these, in order. */
fun List<Banner>.responsiveBanners(): List<ResponsiveBanner> = filterIsInstance<ResponsiveBanner>()

/** The image (products) banners among these, in order. */
fun List<Banner>.productsAdBanners(): List<ProductsAdBanner> = filterIsInstance<ProductsAdBanner>()

/** The banners placed within the product grid. */
fun List<Banner>.filterWithinGrid(): List<Banner> = filter { it.placement == BannerPlacement.WITHIN_GRID }

/**
 * The image banners that a single-column list shows as rows of their own, outside the grid: those wider than one
 * product card (double tiles and horizontal banners).
 */
fun List<Banner>.productsAdBannersForSingleColumn(): List<ProductsAdBanner> =
    productsAdBanners().filter { it.format == BannerFormat.DOUBLE_TILE || it.format == BannerFormat.HORIZONTAL }

/** These banners without the ones [productsAdBannersForSingleColumn] takes out of the grid. */
fun List<Banner>.withoutProductsAdBannersForSingleColumn(): List<Banner> {
    val singleColumn = filterWithinGrid().productsAdBannersForSingleColumn().toSet()
    return filterNot { it in singleColumn }
}

/** These banners by their position in the grid, lowest first; those without one last. */
fun <T : Banner> List<T>.orderedBanners(): List<T> = sortedBy { it.position ?: Int.MAX_VALUE }

/** The image banners among these that hold a position in the grid, in order. */
fun List<Banner>.positionedBanners(): List<PositionedBanner> = productsAdBanners().filter { it.position != null }

/** The banners an empty list shows in place of its products: the hero banners. */
fun List<Banner>.emptyStateBanners(): List<Banner> = filter { it.placement == BannerPlacement.HERO }
