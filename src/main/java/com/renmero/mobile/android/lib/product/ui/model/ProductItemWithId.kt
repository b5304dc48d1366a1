package com.renmero.mobile.android.lib.product.ui.model

import com.renmero.mobile.android.core.common.domain.model.ProductItem

/**
 * A product together with the id of the card that shows it in a list.
 */
data class ProductItemWithId(
    val productId: ProductId,
    val productItem: ProductItem,
)
