/*
 * Produces the carousel state for horizontal banners and keeps the previous selected index while
 * the set of image URIs is unchanged. It returns null when no banner yields an image; otherwise a
 * new state starts at index 0 or at a random index.
 */
package com.renmero.mobile.android.lib.advertisement.ui.mapper

import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import kotlin.random.Random

class HorizontalBannerUIStateMapper(
    private val random: Random,
    private val horizontalBannersMapper: HorizontalBannersMapper,
) {
    fun buildState(
        previousState: HorizontalBannerState?,
        banners: List<ProductsAdBanner>,
        isRandomized: Boolean,
        bannerLocation: BannerLocation,
    ): HorizontalBannerState? {
        val newImages = horizontalBannersMapper.mapBanners(banners, bannerLocation)

        if (newImages.isEmpty()) {
            return null
        }

        // Sets ignore order and duplicates, so reordered images keep the old index.
        val oldIds = previousState?.images?.map { it.uri }.orEmpty().toSet()
        val newIds = newImages.map { it.uri }.toSet()

        return if (oldIds == newIds && previousState != null) {
            previousState.copy(images = newImages)
        } else {
            val index = if (isRandomized && newIds.isNotEmpty()) {
                // The bound is the number of distinct URIs, so three images with two distinct URIs
                // give 0 or 1.
                random.nextInt(newIds.size)
            } else {
                0
            }
            HorizontalBannerState(index, images = newImages)
        }
    }
}
