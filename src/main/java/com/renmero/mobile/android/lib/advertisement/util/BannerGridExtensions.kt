package com.renmero.mobile.android.lib.advertisement.util

import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner

/**
 * The banner that opens the product grid: the first one placed within it without a position or
 * an alignment.
 */
fun List<ProductsAdBanner>.leadingBanner(): ProductsAdBanner? =
    firstOrNull { it.placement == BannerPlacement.WITHIN_GRID && it.position == null && it.alignment == null }

/**
 * The banner that takes a side of the grid's first row: the first one with an alignment.
 */
fun List<ProductsAdBanner>.alignedBanner(): ProductsAdBanner? = firstOrNull { it.alignment != null }

/** The banners placed at a fixed position within the product grid. */
fun List<Banner>.toStaticBanners(): List<ProductsAdBanner> =
    filterIsInstance<ProductsAdBanner>().filter { it.placement == BannerPlacement.WITHIN_GRID && it.position != null }

/** The grid's banners by the cell they take: a banner's position counts the grid's cells from 1. */
fun List<ProductsAdBanner>.withInGridBanners(): Map<Int, ProductsAdBanner> =
    mapNotNull { banner -> banner.position?.let { it - 1 to banner } }.toMap()
