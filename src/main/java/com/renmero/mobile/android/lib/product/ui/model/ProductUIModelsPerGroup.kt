package com.renmero.mobile.android.lib.product.ui.model

/** The product cards of one named group of a list (a seller, a promotion), in list order. */
data class ProductUIModelsPerGroup(
    val groupName: String,
    val items: List<ProductUIModel>,
)
