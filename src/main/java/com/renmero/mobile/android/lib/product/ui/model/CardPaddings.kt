package com.renmero.mobile.android.lib.product.ui.model

import com.renmero.mobile.android.lib.product.domain.model.ProductUIPaddingSize

/**
 * The padding on each side of a part of the product card; a null side takes the default padding.
 */
data class CardPaddings(
    val top: ProductUIPaddingSize? = null,
    val bottom: ProductUIPaddingSize? = null,
    val start: ProductUIPaddingSize? = null,
    val end: ProductUIPaddingSize? = null,
)
