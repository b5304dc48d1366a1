/*
 * Loads upcoming orders from the REST client, maps each DTO to a domain order and wraps the
 * outcome in a Result.
 */
package com.renmero.mobile.android.feature.order.domain.usecase

import com.renmero.mobile.android.feature.order.data.OrdersRestClient
import com.renmero.mobile.android.feature.order.data.toV2Order
import com.renmero.mobile.android.lib.order.domain.model.V2Orders
import javax.inject.Inject
import kotlinx.coroutines.CancellationException

/**
 * The customer's orders still to come, or the failure of loading them.
 */
class GetUpcomingOrdersUseCase @Inject constructor(
    private val ordersRestClient: OrdersRestClient,
) {

    suspend operator fun invoke(): Result<List<V2Orders.Order>> =
        try {
            // A null order list gives a successful empty list.
            Result.success(ordersRestClient.getUpcomingOrders().orders.orEmpty().map { it.toV2Order() })
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops; catching it as a failure would hide
            // the cancel.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
}
