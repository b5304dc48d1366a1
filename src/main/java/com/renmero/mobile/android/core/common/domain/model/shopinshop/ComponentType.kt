package com.renmero.mobile.android.core.common.domain.model.shopinshop

/**
 * What a component is. Clicks on the image kinds are reported; rich text reports its links, and the
 * navigation bar its own events.
 */
enum class ComponentType(val isClickable: Boolean) {
    HERO_IMAGE(true),
    LEAD_IMAGE(true),
    GRID_TILE(true),
    RICH_TEXT(false),
    NAVIGATION_BAR(false),
    UNKNOWN(false),
}
