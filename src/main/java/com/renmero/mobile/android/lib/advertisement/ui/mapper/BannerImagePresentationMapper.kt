/*
 * Chooses one image variant of an ad banner for the current window size class and turns it into a
 * BannerImageItem. mapBanner unpacks a ProductsAdBanner into mapImages, which uses placement,
 * location and format to decide which selector runs. Each selector asks WindowSizeProvider for the
 * window type at call time and returns the first list entry whose width band or integer aspect
 * ratio fits. The chosen image then gets its safeArea from matching placement and location rules
 * before conversion, and the result is null when no entry fits.
 */
package com.renmero.mobile.android.lib.advertisement.ui.mapper

import android.content.Context
import com.renmero.mobile.android.core.common.domain.model.bannerimage.SafeArea
import com.renmero.mobile.android.core.common.ui.WindowSizeProvider
import com.renmero.mobile.android.core.common.ui.WindowType
import com.renmero.mobile.android.core.common.ui.model.BannerImageItem
import com.renmero.mobile.android.core.common.ui.model.Resolution
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerFormat
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner.BannerImage
import dagger.Reusable
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@Reusable
class BannerImagePresentationMapper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val windowSizeProvider: WindowSizeProvider,
) {
    /**
     * Looks at no size at all and returns null only for an empty list.
     */
    private fun selectFirstImage(originalState: List<BannerImage>): BannerImage? = originalState.firstOrNull()

    // Picks by integer width-to-height ratio
    private val defaultImageSelector: (List<BannerImage>) -> BannerImage? = { imageResolutions ->
        when (windowSizeProvider.getWindowSize().windowType) {
            // Integer division truncates, so 1200x300 and 1300x300 both give 4 and both match on a
            // compact window; heights must be non-zero, or the division throws
            // ArithmeticException.
            WindowType.COMPACT -> imageResolutions.find { (resolution) -> resolution.width / resolution.height == 4 }
            else -> imageResolutions.find { (resolution) -> resolution.width / resolution.height == 6 }
        }
    }

    /**
     * Homepage form of the ratio rule: compact windows want a ratio of 2 (for example 1200x600)
     * and wider windows want 4, again truncated, and the first match wins.
     */
    private val homepageImageSelector: (List<BannerImage>) -> BannerImage? = { imageResolutions ->
        when (windowSizeProvider.getWindowSize().windowType) {
            WindowType.COMPACT -> imageResolutions.find { (resolution) -> resolution.width / resolution.height == 2 }
            else -> imageResolutions.find { (resolution) -> resolution.width / resolution.height == 4 }
        }
    }

    /**
     * The width bands do not overlap: 1152 is compact, 1536 is still medium, and only widths of
     * 1537 and up match expanded and immense windows alike.
     */
    private fun selectStandardImage(originalState: List<BannerImage>) = when (windowSizeProvider.getWindowSize().windowType) {
        WindowType.COMPACT -> originalState.find { (resolution) -> COMPACT_RANGE.contains(resolution.width) }
        WindowType.MEDIUM -> originalState.find { (resolution) -> MEDIUM_RANGE.contains(resolution.width) }
        else -> originalState.find { (resolution) -> IMMENSE_START < resolution.width }
    }

    /**
     * This when has no else branch, so it must name every WindowType, and adding one stops it
     * compiling; a 2973-wide image fits only the expanded band and a 2974-wide one only the
     * immense band.
     */
    private fun selectFavouriteImage(originalState: List<BannerImage>) = when (windowSizeProvider.getWindowSize().windowType) {
        WindowType.COMPACT -> originalState.find { (resolution) -> FAVOURITE_COMPACT_RANGE.contains(resolution.width) }
        WindowType.MEDIUM -> originalState.find { (resolution) -> FAVOURITE_MEDIUM_RANGE.contains(resolution.width) }
        WindowType.EXPANDED -> originalState.find { (resolution) -> FAVOURITE_EXPANDED_RANGE.contains(resolution.width) }
        WindowType.IMMENSE -> originalState.find { (resolution) -> FAVOURITE_IMMENSE_START < resolution.width }
    }

    /**
     * Uses the same width bands as the favourite selector; only the safe-area sizes differ.
     */
    private fun selectHeroImage(originalState: List<BannerImage>) = when (windowSizeProvider.getWindowSize().windowType) {
        WindowType.COMPACT -> originalState.find { (resolution) -> HERO_COMPACT_RANGE.contains(resolution.width) }
        WindowType.MEDIUM -> originalState.find { (resolution) -> HERO_MEDIUM_RANGE.contains(resolution.width) }
        WindowType.EXPANDED -> originalState.find { (resolution) -> HERO_EXPANDED_RANGE.contains(resolution.width) }
        WindowType.IMMENSE -> originalState.find { (resolution) -> HERO_IMMENSE_START < resolution.width }
    }

    /**
     * Fixed size, independent of window type.
     */
    private fun withinGridSafeArea() = SafeArea(WITHIN_GRID_WIDTH, WITHIN_GRID_HEIGHT)

    /**
     * All four window types share a height of 270; only the width changes.
     */
    private fun favouriteSafeArea() = when (windowSizeProvider.getWindowSize().windowType) {
        WindowType.COMPACT -> SafeArea(FAVOURITE_COMPACT_WIDTH, FAVOURITE_COMPACT_HEIGHT)
        WindowType.MEDIUM -> SafeArea(FAVOURITE_MEDIUM_WIDTH, FAVOURITE_MEDIUM_HEIGHT)
        WindowType.EXPANDED -> SafeArea(FAVOURITE_EXPANDED_WIDTH, FAVOURITE_EXPANDED_HEIGHT)
        WindowType.IMMENSE -> SafeArea(FAVOURITE_IMMENSE_WIDTH, FAVOURITE_IMMENSE_HEIGHT)
    }

    /**
     * Compact heroes get a height of 600, and every larger window gets 900.
     */
    private fun heroSafeArea() = when (windowSizeProvider.getWindowSize().windowType) {
        WindowType.COMPACT -> SafeArea(HERO_COMPACT_WIDTH, HERO_COMPACT_HEIGHT)
        WindowType.MEDIUM -> SafeArea(HERO_MEDIUM_WIDTH, HERO_MEDIUM_HEIGHT)
        WindowType.EXPANDED -> SafeArea(HERO_EXPANDED_WIDTH, HERO_EXPANDED_HEIGHT)
        WindowType.IMMENSE -> SafeArea(HERO_IMMENSE_WIDTH, HERO_IMMENSE_HEIGHT)
    }

    /**
     * Narrower bands than the standard selector: 656 is compact, 1344 is medium, and 1345 and up
     * serves expanded and immense windows.
     */
    private fun selectProductDetailsImage(originalState: List<BannerImage>) = when (windowSizeProvider.getWindowSize().windowType) {
        WindowType.COMPACT -> originalState.find { (resolution) -> PRODUCT_DETAILS_COMPACT_RANGE.contains(resolution.width) }
        WindowType.MEDIUM -> originalState.find { (resolution) -> PRODUCT_DETAILS_MEDIUM_RANGE.contains(resolution.width) }
        else -> originalState.find { (resolution) -> PRODUCT_DETAILS_IMMENSE_START < resolution.width }
    }

    private fun selectHorizontalImage(
        originalState: List<BannerImage>,
        location: BannerLocation?,
    ) = when (location) {
        // Any other location, including null, falls through to the ratio 4 or 6 default selector.
        BannerLocation.LIHP, BannerLocation.LOHP -> homepageImageSelector.invoke(originalState)
        else -> defaultImageSelector.invoke(originalState)
    }

    /**
     * Passes on the banner's own images, placement and format, so callers supply only the
     * location.
     */
    fun mapBanner(
        bannerLocation: BannerLocation,
        banner: ProductsAdBanner,
    ): BannerImageItem? = mapImages(
        images = banner.images,
        bannerPlacement = banner.placement,
        bannerLocation = bannerLocation,
        format = banner.format,
    )

    /**
     * The branch order below sets precedence: a homepage hero wins over format, and a HORIZONTAL
     * format wins over every placement rule, so a WITHIN_GRID horizontal banner is chosen by ratio
     * yet still gets the 640x480 within-grid safe area.
     */
    fun mapImages(
        images: List<BannerImage>,
        bannerPlacement: BannerPlacement?,
        bannerLocation: BannerLocation,
        format: BannerFormat? = null,
    ): BannerImageItem? {
        val withinGrid = bannerPlacement == BannerPlacement.WITHIN_GRID
        val homepage = (bannerLocation == BannerLocation.LIHP) || (bannerLocation == BannerLocation.LOHP)
        // ABOVE_GRID and BELOW_GRID count alike only for product details and slot booking; the
        // favourite rule needs ABOVE_GRID.
        val aboveOrBelowGrid = (bannerPlacement == BannerPlacement.ABOVE_GRID) || (bannerPlacement == BannerPlacement.BELOW_GRID)

        // apply writes safeArea onto the selected BannerImage itself, the same instance held in
        // the caller's list, and overwrites any earlier value with null when no safe-area rule
        // matches.
        val bannerImage = when {
            homepage && bannerPlacement == BannerPlacement.HERO -> selectHeroImage(images)
            format == BannerFormat.HORIZONTAL -> selectHorizontalImage(images, bannerLocation)
            // Within-grid banners take the first image, whatever its size.
            withinGrid -> selectFirstImage(images)
            (bannerPlacement == BannerPlacement.ABOVE_GRID) && (bannerLocation == BannerLocation.FAVOURITE) -> selectFavouriteImage(images)
            aboveOrBelowGrid && ((bannerLocation == BannerLocation.PRODUCT_DETAILS) || (bannerLocation == BannerLocation.SLOT_BOOKING)) -> selectProductDetailsImage(images)
            else -> selectStandardImage(images)
        }?.apply { safeArea = safeAreaFor(bannerPlacement, bannerLocation) }

        // Only the URI, the impression URL and a new Resolution are copied; the safe area stays on
        // the BannerImage.
        return bannerImage?.run {
            BannerImageItem(
                imageUrl = uri,
                impressionUrl = impressionUrl,
                resolution = Resolution(resolution.width, resolution.height),
            )
        }
    }

    /**
     * Mirrors the hero, within-grid and favourite branches of mapImages; the product-details,
     * horizontal and standard cases get null.
     */
    private fun safeAreaFor(placement: BannerPlacement?, type: BannerLocation?) = when {
        (type == BannerLocation.LIHP || type == BannerLocation.LOHP) && placement == BannerPlacement.HERO -> heroSafeArea()
        placement == BannerPlacement.WITHIN_GRID -> withinGridSafeArea()
        (placement == BannerPlacement.ABOVE_GRID) && (type == BannerLocation.FAVOURITE) -> favouriteSafeArea()
        else -> null
    }

    companion object {
        /**
         * 1536 lies in MEDIUM_RANGE, and IMMENSE_START is used with a strict greater-than, so no
         * width matches two bands.
         */
        private val COMPACT_RANGE = 0..1152
        private val MEDIUM_RANGE = 1153..1536
        private const val IMMENSE_START = 1536

        /**
         * Edges are contiguous; the last band starts at 2974 inclusive, since the check is
         * strictly greater than 2973.
         */
        private val FAVOURITE_COMPACT_RANGE = 0..1725
        private val FAVOURITE_MEDIUM_RANGE = 1726..2301
        private val FAVOURITE_EXPANDED_RANGE = 2302..2973
        private const val FAVOURITE_IMMENSE_START = 2973

        private val FAVOURITE_IMMENSE_WIDTH = 2976
        private val FAVOURITE_IMMENSE_HEIGHT = 270

        private val FAVOURITE_EXPANDED_WIDTH = 2304
        private val FAVOURITE_EXPANDED_HEIGHT = 270

        private val FAVOURITE_MEDIUM_WIDTH = 1728
        private val FAVOURITE_MEDIUM_HEIGHT = 270

        private val FAVOURITE_COMPACT_WIDTH = 960
        private val FAVOURITE_COMPACT_HEIGHT = 270

        private val HERO_COMPACT_RANGE = 0..1725
        private val HERO_MEDIUM_RANGE = 1726..2301
        private val HERO_EXPANDED_RANGE = 2302..2973
        private const val HERO_IMMENSE_START = 2973

        private val HERO_IMMENSE_WIDTH = 2976
        private val HERO_IMMENSE_HEIGHT = 900

        private val HERO_EXPANDED_WIDTH = 2304
        private val HERO_EXPANDED_HEIGHT = 900

        private val HERO_MEDIUM_WIDTH = 1728
        private val HERO_MEDIUM_HEIGHT = 900

        private val HERO_COMPACT_WIDTH = 960
        private val HERO_COMPACT_HEIGHT = 600

        /**
         * Read only by selectProductDetailsImage, which serves both PRODUCT_DETAILS and
         * SLOT_BOOKING.
         */
        private val PRODUCT_DETAILS_COMPACT_RANGE = 0..656
        private val PRODUCT_DETAILS_MEDIUM_RANGE = 657..1344
        private const val PRODUCT_DETAILS_IMMENSE_START = 1344

        private val WITHIN_GRID_WIDTH = 640
        private val WITHIN_GRID_HEIGHT = 480
    }
}
