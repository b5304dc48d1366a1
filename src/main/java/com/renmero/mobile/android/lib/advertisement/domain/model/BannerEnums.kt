package com.renmero.mobile.android.lib.advertisement.domain.model

/**
 * The screen an advertising banner is shown on, as analytics names it.
 */
enum class BannerLocation {
    LIHP,
    LOHP,
    SEARCH,
    CATEGORY,
    PROMOTIONS,
    PROMOTION_DETAILS,
    PRODUCT_DETAILS,
    FAVOURITE,
    TROLLEY,
    SLOT_BOOKING,
    ORDER_CONFIRMATION,
}

/**
 * Where on its screen a banner goes, relative to the product grid.
 */
enum class BannerPlacement {
    HERO,
    ABOVE_GRID,
    WITHIN_GRID,
    BELOW_GRID,
}

/**
 * The shape of a banner; [value] is the name the server and analytics use.
 */
enum class BannerFormat(val value: String) {
    HORIZONTAL("horizontal"),
    DOUBLE_TILE("double_tile"),
    PRODUCT_CARD("product_card"),
    MEDIUM_RECTANGLE("medium_rectangle"),
    RECIPE_CARD("recipe_card"),
    COLLECTION_CARD("collection_card"),
    ;

    companion object {
        fun fromValue(value: String?): BannerFormat? = entries.firstOrNull { it.value.equals(value, ignoreCase = true) || it.name.equals(value, ignoreCase = true) }
    }
}

/**
 * The system a banner's content comes from.
 */
enum class ContentSource {
    CONTENTFUL,
    ADOBE,
    CITRUS,
    UNKNOWN,
    ;

    companion object {
        fun from(value: String?): ContentSource = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}

/**
 * The side of the first grid row an aligned banner takes.
 */
enum class BannerAlignment {
    LEFT,
    RIGHT,
}

/**
 * A customer segment a banner was targeted at.
 */
@JvmInline
value class AdvertSegmentId(val value: String)
