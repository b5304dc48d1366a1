/*
 * Defines four extension functions on ProductDetailsCallbacks for dismissal, product clicks,
 * quantity changes and related-product clicks, each with an empty body, so calling them does
 * nothing.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.lib.product.ui.model.ProductId

internal fun ProductDetailsCallbacks.onDismissed(
    index: Int,
) {
}

internal fun ProductDetailsCallbacks.onProductClicked(
    product: ProductItem,
    index: Int,
    productId: ProductId,
) {
}

internal fun ProductDetailsCallbacks.onQuantityChanged(
    product: ProductItem,
    quantity: Int,
) {
}

internal fun ProductDetailsCallbacks.onRelatedProductClicked(product: ProductItem, index: Int, productId: ProductId) {}
