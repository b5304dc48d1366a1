package com.renmero.mobile.android.lib.product.domain.model

/**
 * Whether the basket controls sit on their own line under the price or on the price line.
 */
enum class ControlsContainerPosition {
    OwnLine,
    PriceLine,
}
