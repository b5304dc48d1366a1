package com.renmero.mobile.android.lib.advertisement.domain.model

/**
 * An advertising banner of one of the kinds the adverts server sends.
 */
sealed class Banner {
    abstract val id: String
    abstract val name: String
    abstract val placement: BannerPlacement?
    abstract val format: BannerFormat?
    abstract val contentSource: ContentSource
    abstract val segments: List<AdvertSegmentId>

    /** The text that stands for the banner where its image can't be seen. */
    open val altText: String get() = name

    open val target: ResponsiveBanner.Target? get() = null

    /** Where a tap on the banner leads, when the banner names it itself. */
    open val targetUri: String? get() = null

    /** The banner's position in the grid, counted from 1, when the server fixes it. */
    open val position: Int? get() = null

    /**
     * The number of grid cells the banner takes, as analytics counts them: 2 for a double tile, 1
     * for any other banner in the grid, none for banners outside it.
     */
    val size: Int?
        get() = when {
            format == BannerFormat.DOUBLE_TILE -> 2
            placement == BannerPlacement.WITHIN_GRID -> 1
            else -> null
        }

    /** The link a tap on the banner opens. */
    open val deepLink: String? get() = targetUri

    val type: BannerFormat? get() = format
}

/**
 * An image banner that leads to products.
 */
data class ProductsAdBanner(
    override val id: String,
    override val name: String,
    val title: String? = null,
    val source: ContentSource = ContentSource.UNKNOWN,
    val images: List<BannerImage> = emptyList(),
    val description: String? = null,
    override val placement: BannerPlacement? = null,
    val segmentIds: List<AdvertSegmentId> = emptyList(),
    override val format: BannerFormat? = null,
    override val position: Int? = null,
    val alignment: BannerAlignment? = null,
    override val target: ResponsiveBanner.Target? = null,
) : Banner() {
    override val contentSource: ContentSource get() = source
    override val segments: List<AdvertSegmentId> get() = segmentIds
    override val altText: String get() = description?.takeIf { it.isNotEmpty() } ?: name
    override val targetUri: String? get() = target?.url

    val imageUrl: String get() = images.firstOrNull()?.uri.orEmpty()
    val contentDescription: String get() = description.orEmpty()
    val bannerContentDescription: String get() = description.orEmpty()

    data class BannerImage(
        val resolution: BannerResolution,
        val uri: String,
        val impressionUrl: String? = null,
    ) {
        var safeArea: com.renmero.mobile.android.core.common.domain.model.bannerimage.SafeArea? = null
    }

    data class BannerResolution(
        val width: Int,
        val height: Int,
    )
}

/**
 * A banner drawn from text, colours and images, rather than one picture.
 */
data class ResponsiveBanner(
    override val id: String,
    override val altText: String,
    val roundel: Roundel?,
    val text: Text?,
    val callToAction: CallToAction?,
    val backgroundColor: String?,
    val primaryBackgroundImage: Image?,
    val primaryBackgroundImageAlignment: PrimaryBackgroundImageAlignment,
    val secondaryBackgroundImage: Image?,
    val secondaryBackgroundImageAlignment: SecondaryBackgroundImageAlignment,
    val heroImage: Image?,
    val secondaryHeroImage: Image?,
    override val target: Target?,
    override val placement: BannerPlacement?,
    override val format: BannerFormat?,
    override val contentSource: ContentSource,
    override val segments: List<AdvertSegmentId>,
) : Banner() {
    override val name: String get() = altText
    override val targetUri: String? get() = target?.url

    data class Roundel(val text: String)

    data class Text(val text: String, val color: String?)

    data class CallToAction(val text: String, val accessibilityText: String?)

    data class Image(val url: String, val altText: String?)

    enum class PrimaryBackgroundImageAlignment { LEFT, RIGHT, REPEATING }

    enum class SecondaryBackgroundImageAlignment { LEFT, RIGHT }

    /**
     * Where a tap leads: a [url], the product ids it shows ([urls]) and the kind of link, such as
     * KEYWORD, BOP, FOP or SHOP_IN_SHOP.
     */
    data class Target(
        val url: String?,
        val urls: List<String> = emptyList(),
        val linkType: String? = null,
    ) {
        val uri: String? get() = url
        val type: String? get() = linkType
    }
}

/**
 * A recipe shown as a banner in a product grid.
 */
data class RecipeBanner(
    override val id: String,
    val title: String,
    val totalTimeInMinutes: Int,
    val image: RecipesImage?,
    val servings: Servings?,
    val promotion: String?,
    val bannerPlacement: BannerPlacement?,
    val bannerFormat: BannerFormat?,
    override val contentSource: ContentSource,
    val keywords: List<String>,
    override val position: Int? = null,
    override val segments: List<AdvertSegmentId> = emptyList(),
) : Banner() {
    override val name: String get() = title
    override val placement: BannerPlacement? get() = bannerPlacement
    override val format: BannerFormat? get() = bannerFormat

    val recipeId: String get() = id
    val recipeName: String get() = title
    val totalTime: Int get() = totalTimeInMinutes

    data class RecipesImage(val url: String, val description: String?)

    data class Servings(val count: Int)
}

/**
 * A recipe collection shown as a banner in a product grid.
 */
data class CollectionBanner(
    override val id: String,
    val title: String,
    val image: BannerImage?,
    val ctaLabel: String?,
    override val contentSource: ContentSource,
    val bannerPlacement: BannerPlacement?,
    val bannerFormat: BannerFormat?,
    val actions: List<String>,
    override val position: Int? = null,
    override val segments: List<AdvertSegmentId> = emptyList(),
) : Banner() {
    override val name: String get() = title
    override val placement: BannerPlacement? get() = bannerPlacement
    override val format: BannerFormat? get() = bannerFormat

    data class BannerImage(val url: String, val accessibilityLabel: String?)
}
