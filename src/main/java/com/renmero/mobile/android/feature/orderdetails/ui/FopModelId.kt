package com.renmero.mobile.android.feature.orderdetails.ui

/**
 * The Epoxy id of a product card of the order details list: one product can be listed more than
 * once (delivered, missing, as a substitute), so its position, state and quantity are part of it.
 */
internal fun fopModelId(productId: String, index: Int, missing: Boolean, substitute: Boolean, quantity: Int): String =
    "fop-$productId-$index-$missing-$substitute-$quantity"
