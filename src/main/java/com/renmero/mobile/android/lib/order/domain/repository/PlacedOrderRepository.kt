package com.renmero.mobile.android.lib.order.domain.repository

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.order.domain.model.OrderDetails
import com.renmero.mobile.android.lib.order.domain.model.RecentOrders

/**
 * The user's placed orders, one at a time.
 */
interface PlacedOrderRepository {

    suspend fun getOrderDetails(orderReference: OrderReference): Result<OrderDetails, Throwable>

    suspend fun getExternalOrderDetails(orderReference: OrderReference): Result<OrderDetails, Throwable>

    suspend fun cancelOrder(orderReference: OrderReference): kotlin.Result<Unit>

    /** The orders to come, then the delivered ones of the history's first page. */
    suspend fun getRecentOrders(): Result<RecentOrders, Throwable>
}
