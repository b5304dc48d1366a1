package com.renmero.mobile.android.lib.product.domain.model

/**
 * The position and style of the basket controls on the view product card.
 */
data class ProductCardControlsContainer(
    val position: ControlsContainerPosition,
    val style: ControlsContainerStyle,
)
