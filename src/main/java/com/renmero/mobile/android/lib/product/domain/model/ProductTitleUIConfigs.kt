package com.renmero.mobile.android.lib.product.domain.model

/**
 * The lines a title takes and its text size.
 */
data class ProductTitleUIConfigs(
    val numberOfLines: Int,
    val style: ProductUIConfigsSize?,
)
