package com.renmero.mobile.android.core.common.domain.model.shopinshop

/**
 * How the components of a section are laid out: a lead image followed by a grid, a fixed number of
 * items a row, or a structured grid for any other size.
 */
enum class ComponentLayout {
    LEAD_IMAGE,
    TWO_ITEMS,
    THREE_ITEMS,
    FOUR_ITEMS,
    SIX_ITEMS,
    EIGHT_ITEMS,
    STRUCTURED,
}
