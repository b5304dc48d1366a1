package com.renmero.mobile.android.lib.product.ui.model

import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigsSize

/**
 * The country of origin badge: its text, what screen readers say for it and its text size.
 */
data class ProductCountryOfOriginUIModel(
    val text: String,
    val contentDescription: String,
    val textStyleType: ProductUIConfigsSize? = null,
)
