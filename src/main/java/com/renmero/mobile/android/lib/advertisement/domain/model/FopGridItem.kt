package com.renmero.mobile.android.lib.advertisement.domain.model

/**
 * One cell of a product grid that shows advertising banners among its products.
 */
sealed class FopGridItem {

    data class ProductFopGridItem<T : Any>(val item: T) : FopGridItem()

    data class BannerFopGridItem(val banners: PositionedBanner) : FopGridItem() {
        val banner: PositionedBanner get() = banners
        val positionedBanner: PositionedBanner get() = banners
    }

    /** An empty cell that keeps the next banner in its column. */
    data object SpacerFopGridItem : FopGridItem()
}
