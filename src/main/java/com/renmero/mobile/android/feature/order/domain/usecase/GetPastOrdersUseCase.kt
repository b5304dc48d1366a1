package com.renmero.mobile.android.feature.order.domain.usecase

import com.renmero.mobile.android.feature.order.data.OrdersRestClient
import com.renmero.mobile.android.feature.order.data.toPaginatedPastOrders
import com.renmero.mobile.android.lib.order.domain.model.PaginatedPastOrders
import javax.inject.Inject
import kotlinx.coroutines.CancellationException

/**
 * One page of the customer's order history: the first page without a token, else the page the token names.
 */
class GetPastOrdersUseCase @Inject constructor(
    private val ordersRestClient: OrdersRestClient,
) {

    suspend operator fun invoke(pageToken: String = ""): Result<PaginatedPastOrders> =
        try {
            Result.success(ordersRestClient.getPastOrders(pageToken).toPaginatedPastOrders())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
}
