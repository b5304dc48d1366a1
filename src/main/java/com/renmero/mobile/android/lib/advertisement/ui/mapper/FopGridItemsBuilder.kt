/*
 * Builds the flat list that a product grid renders. ProductsWithPositionedBannersMapper
 * interleaves products and positioned banners, and each result is wrapped as a grid item. A
 * leading banner and then an aligned banner are inserted, and both inserts are skipped when items
 * is empty.
 */
package com.renmero.mobile.android.lib.advertisement.ui.mapper

import javax.inject.Inject
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerAlignment
import com.renmero.mobile.android.lib.advertisement.domain.model.FopGridItem
import com.renmero.mobile.android.lib.advertisement.domain.model.PositionedBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.util.alignedBanner
import com.renmero.mobile.android.lib.advertisement.util.leadingBanner

class FopGridItemsBuilder @Inject constructor(
    private val productsWithBannersMapper: ProductsWithPositionedBannersMapper,
) {
    fun <T : Any> buildGridWithFopAndBanners(
        banners: List<ProductsAdBanner>,
        items: List<T>,
        spanCount: Int,
    ): List<FopGridItem> {
        // Anything that is not a PositionedBanner is treated as a product of type T.
        val positionedGrid = productsWithBannersMapper.mapProductsWithBanners(items, banners).map {
            when (it) {
                is PositionedBanner -> FopGridItem.BannerFopGridItem(it)
                else -> FopGridItem.ProductFopGridItem(it as T)
            }
        }

        return positionedGrid.toMutableList().apply {
            banners.leadingBanner()?.run {
                if (items.isNotEmpty()) {
                    add(0, FopGridItem.BannerFopGridItem(banners = this))
                }
            }
            banners.alignedBanner()?.run {
                if (alignment != null && items.isNotEmpty()) {
                    // Sets the index in the first row: LEFT gives 0, a one-column grid gives 4,
                    // and otherwise spanCount - 1, so RIGHT on three columns gives 2.
                    val alignmentOffset = when {
                        alignment == BannerAlignment.LEFT -> 0
                        spanCount == 1 -> 4
                        else -> spanCount - 1
                    }
                    // With one product on three columns, the spacer makes the size 2, so the
                    // banner lands at index 2, the third column; otherwise it would be clamped to
                    // index 1.
                    if ((alignment == BannerAlignment.RIGHT) && (spanCount == 3) && (items.size == 1)) {
                        add(FopGridItem.SpacerFopGridItem)
                    }
                    // minOf clamps the index to the current size, so add cannot go past the end.
                    add(minOf(alignmentOffset, this@apply.size), FopGridItem.BannerFopGridItem(banners = this))
                }
            }
        }
    }
}
