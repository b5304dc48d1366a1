package com.renmero.mobile.android.lib.product.domain.model

/**
 * The text and control sizes that the product card configuration chooses from.
 */
enum class ProductUIConfigsSize {
    Small,
    Medium,
    Large,
    XLarge,
}
