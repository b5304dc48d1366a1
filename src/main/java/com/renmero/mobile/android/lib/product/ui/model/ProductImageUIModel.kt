package com.renmero.mobile.android.lib.product.ui.model

/**
 * The product picture of a card: where to load it from (null shows the placeholder), its side in dp
 * and the padding around it.
 */
data class ProductImageUIModel(
    val imageUrl: String?,
    val imageSize: Int,
    val paddings: CardPaddings? = null,
)
