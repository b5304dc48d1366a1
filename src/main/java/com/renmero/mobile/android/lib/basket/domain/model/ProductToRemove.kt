package com.renmero.mobile.android.lib.basket.domain.model

import com.renmero.mobile.android.core.common.reference.RetailerProductReference

/** A product to take out of the basket, with how many of it to take out. */
data class ProductToRemove(
    val productId: RetailerProductReference,
    val quantity: Int,
)
