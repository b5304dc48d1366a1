package com.renmero.mobile.android.lib.product.domain.model

/**
 * Whether the pack size and unit cost sit on their own line or next to the price.
 */
enum class PackSizeAndUnitCostPosition {
    OwnLine,
    PriceLine,
}
