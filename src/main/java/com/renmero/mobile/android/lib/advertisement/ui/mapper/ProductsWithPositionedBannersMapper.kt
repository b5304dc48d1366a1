package com.renmero.mobile.android.lib.advertisement.ui.mapper

import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.PositionedBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import javax.inject.Inject

class ProductsWithPositionedBannersMapper @Inject constructor() {

    /**
     * The items with the banners that the server places within the grid: each takes its position
     * (counted from 1) in the list, lowest position first; a position past the end puts the banner
     * last. Banners without a position, or aligned to a side of the first row, are left to the
     * caller.
     */
    fun <T : Any> mapProductsWithBanners(items: List<T>, banners: List<ProductsAdBanner>): List<Any> {
        val positioned: List<PositionedBanner> = banners
            .filter { it.placement == BannerPlacement.WITHIN_GRID && it.position != null && it.alignment == null }
            .sortedBy { it.position }
        return items.toMutableList<Any>().apply {
            positioned.forEach { banner -> add(((banner.position ?: 1) - 1).coerceIn(0, size), banner) }
        }
    }
}
