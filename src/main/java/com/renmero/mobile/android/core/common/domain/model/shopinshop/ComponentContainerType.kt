package com.renmero.mobile.android.core.common.domain.model.shopinshop

/**
 * The kind of container a section is drawn in. UNKNOWN stands for any type this app version does
 * not know.
 */
enum class ComponentContainerType {
    RICH_TEXT,
    HERO_IMAGE_CONTAINER,
    GRID_CONTAINER,
    CAROUSEL_CONTAINER,
    NAVIGATION_BAR,
    UNKNOWN,
}
