package com.renmero.mobile.android.lib.product.ui.model

/**
 * The paddings of the left side of a product card, the one with the picture and its badges.
 */
data class CardContainerLeft(
    val paddings: CardPaddings? = null,
)
