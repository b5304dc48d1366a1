package com.renmero.mobile.android.core.common.domain.model.orderchanges

import com.renmero.mobile.android.core.common.domain.model.ProductItem

/**
 * A basket line the order can't fulfil: [quantity] units of [product] are missing, for [reason].
 */
data class UnavailableItem(
    val product: ProductItem,
    val quantity: Int,
    val reason: UnavailableReason,
)
