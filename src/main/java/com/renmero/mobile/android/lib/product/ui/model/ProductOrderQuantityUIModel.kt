package com.renmero.mobile.android.lib.product.ui.model

/**
 * The quantity of a product in an order, as the card shows it next to its controls.
 */
data class ProductOrderQuantityUIModel(
    val quantityText: String,
)
