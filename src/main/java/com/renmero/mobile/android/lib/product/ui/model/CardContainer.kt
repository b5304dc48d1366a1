package com.renmero.mobile.android.lib.product.ui.model

/**
 * The frame of a whole product card: its inner paddings and the margin (in dp) around it.
 */
data class CardContainer(
    val paddings: CardPaddings? = null,
    val margin: Float = 0f,
)
