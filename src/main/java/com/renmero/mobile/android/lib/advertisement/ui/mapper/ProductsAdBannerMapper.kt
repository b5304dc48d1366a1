/*
 * Maps a banner's first image directly to a BannerImageItem and picks the dimension resources used
 * to size banners.
 */
package com.renmero.mobile.android.lib.advertisement.ui.mapper

import javax.inject.Inject
import androidx.annotation.DimenRes
import com.renmero.mobile.android.core.common.ui.model.BannerImageItem
import com.renmero.mobile.android.core.common.ui.model.Resolution
import com.renmero.mobile.android.lib.advertisement.R
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerFormat
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner

class ProductsAdBannerMapper @Inject constructor() {
    /**
     * Ignores window size and placement; first() throws NoSuchElementException when images is
     * empty.
     */
    fun toBannerImageItem(item: ProductsAdBanner): BannerImageItem = BannerImageItem(
        imageUrl = item.images.first().uri,
        impressionUrl = item.images.first().impressionUrl,
        resolution = Resolution(
            width = item.images.first().resolution.width,
            height = item.images.first().resolution.height,
        ),
    )

    /**
     * Returns null for single-column layouts and for the DOUBLE_TILE and MEDIUM_RECTANGLE formats;
     * every other case, a null format included, gets R.dimen.p.
     */
    fun dimensionResFor(
        isSingleColumnLayout: Boolean,
        format: BannerFormat?,
    ): Int? = if (isSingleColumnLayout || format == BannerFormat.DOUBLE_TILE || format == BannerFormat.MEDIUM_RECTANGLE) {
        null
    } else {
        R.dimen.p
    }

    @DimenRes
    fun defaultDimensionRes() = R.dimen.s
}
