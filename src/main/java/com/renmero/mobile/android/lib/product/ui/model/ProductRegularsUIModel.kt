package com.renmero.mobile.android.lib.product.ui.model

/**
 * The regulars button of a product card: whether the product is already a regular (then its
 * [quantity], between [min] and [max], and [frequency] are shown) or can be added to regulars.
 */
data class ProductRegularsUIModel(
    val isRegular: Boolean,
    val frequency: String,
    val min: Int,
    val max: Int,
    val quantity: Int = min,
)
