/*
 * Converts the adverts server's reply objects into domain banners. The page-level map fills
 * defaults and passes each banner object to the per-banner map, which picks one of four banner
 * classes by kind. Placement, alignment, format and content source are looked up by name ignoring
 * case. An unknown value becomes null, or UNKNOWN for content source. The mapper holds no state.
 */
package com.renmero.mobile.android.lib.advertisement.data.network

import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertSegmentId
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertisingBanners
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerAlignment
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerFormat
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.CollectionBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ContentSource
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.RecipeBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner
import javax.inject.Inject

/**
 * Turns the adverts server's answer into banners; a banner without an id or of an unknown kind is
 * left out.
 */
class AdvertisingBannerDtoMapper @Inject constructor() {

    /**
     * A missing randomize flag counts as false and a missing list as empty. Rejected banners are
     * dropped, so three banner objects with one lacking an id give two banners.
     */
    fun map(dto: AdvertisingBannersDto): AdvertisingBanners =
        AdvertisingBanners(dto.randomize ?: false, dto.banners.orEmpty().mapNotNull(::map))

    fun map(dto: BannerDto): Banner? {
        // Both a null and an empty id reject the banner before any other field is read.
        val id = dto.id?.takeIf { it.isNotEmpty() } ?: return null
        // "within_grid" gives WITHIN_GRID. A name that matches no constant gives null rather than
        // an error.
        val placement = dto.placement?.let { name -> BannerPlacement.entries.firstOrNull { it.name.equals(name, true) } }
        // Matches either the server value or the constant name, so "double_tile" and "DOUBLE_TILE"
        // both give DOUBLE_TILE. A null format gives null.
        val format = BannerFormat.fromValue(dto.format)
        // A null or unrecognised source falls back to UNKNOWN, so contentSource is never null.
        val source = ContentSource.from(dto.contentSource)
        val segments = dto.segmentIds.orEmpty().map(::AdvertSegmentId)
        // A target is built only when the reply has one, and its url may still be null. A missing
        // urls list becomes empty.
        val target = dto.target?.let { ResponsiveBanner.Target(it.url, it.urls.orEmpty(), it.linkType) }
        val name = dto.name.orEmpty()
        // The kind is lowercased first, so "Recipe" and "RECIPE" both take the recipe branch.
        return when (dto.kind?.lowercase()) {
            // A banner with no kind at all is treated like "products" or "image".
            null, "products", "image" -> ProductsAdBanner(
                id = id,
                name = name,
                source = source,
                images = dto.images.orEmpty().mapNotNull { image ->
                    image.url?.let {
                        // Images without a url are skipped. A missing width or height becomes 0,
                        // so a 300-wide image with no height gives 300×0.
                        ProductsAdBanner.BannerImage(ProductsAdBanner.BannerResolution(image.width ?: 0, image.height ?: 0), it, image.impressionUrl)
                    }
                },
                description = dto.description,
                placement = placement,
                segmentIds = segments,
                format = format,
                position = dto.position,
                alignment = dto.alignment?.let { a -> BannerAlignment.entries.firstOrNull { it.name.equals(a, true) } },
                target = target,
            )
            "responsive" -> ResponsiveBanner(
                id = id,
                altText = dto.description ?: name,
                roundel = null,
                text = ResponsiveBanner.Text(name, null),
                callToAction = null,
                backgroundColor = null,
                primaryBackgroundImage = dto.images?.firstOrNull()?.url?.let { ResponsiveBanner.Image(it, dto.description) },
                primaryBackgroundImageAlignment = ResponsiveBanner.PrimaryBackgroundImageAlignment.entries
                    .firstOrNull { it.name.equals(dto.alignment, true) } ?: ResponsiveBanner.PrimaryBackgroundImageAlignment.REPEATING,
                secondaryBackgroundImage = null,
                secondaryBackgroundImageAlignment = ResponsiveBanner.SecondaryBackgroundImageAlignment.RIGHT,
                heroImage = null,
                secondaryHeroImage = null,
                target = target,
                placement = placement,
                format = format,
                contentSource = source,
                segments = segments,
            )
            "recipe" -> RecipeBanner(
                id = id,
                title = name,
                totalTimeInMinutes = dto.totalTimeInMinutes ?: 0,
                image = dto.images?.firstOrNull()?.url?.let { RecipeBanner.RecipesImage(it, dto.description) },
                servings = dto.servings?.let(RecipeBanner::Servings),
                promotion = null,
                bannerPlacement = placement,
                bannerFormat = format ?: BannerFormat.RECIPE_CARD,
                contentSource = source,
                keywords = dto.keywords.orEmpty(),
                position = dto.position,
                segments = segments,
            )
            "collection" -> CollectionBanner(
                id = id,
                title = name,
                image = dto.images?.firstOrNull()?.url?.let { CollectionBanner.BannerImage(it, dto.description) },
                ctaLabel = null,
                contentSource = source,
                bannerPlacement = placement,
                bannerFormat = format ?: BannerFormat.COLLECTION_CARD,
                actions = emptyList(),
                position = dto.position,
                segments = segments,
            )
            else -> null
        }
    }
}
