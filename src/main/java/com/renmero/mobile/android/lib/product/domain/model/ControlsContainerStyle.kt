package com.renmero.mobile.android.lib.product.domain.model

/**
 * Default shows the full-width basket controls; Small shows the compact add button.
 */
enum class ControlsContainerStyle {
    Default,
    Small,
}
