package com.renmero.mobile.android.feature.orderdetails.domain.mapper

import com.renmero.mobile.android.lib.order.domain.model.OrderDetailsItem
import javax.inject.Inject

/**
 * What the customer got of an order line: the quantity ordered less what was missing.
 */
class OrderDetailsItemMapper @Inject constructor() {

    fun calculateQuantityBoughtInOrder(item: OrderDetailsItem): Int =
        (item.quantity - item.missingQuantity).coerceAtLeast(0)
}
