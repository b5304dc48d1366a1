package com.renmero.mobile.android.lib.product.domain.model

/**
 * The padding steps that the product card configuration chooses from.
 */
enum class ProductUIPaddingSize {
    XSmallPadding,
    SmallPadding,
    MediumPadding,
    LargePadding,
    XLargePadding,
}
