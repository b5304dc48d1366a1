package com.renmero.mobile.android.lib.order.domain.usecase

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.order.data.OrderEditRestClient
import javax.inject.Inject

/**
 * How many orders the user placed in the last 90 days, cancelled and scratched ones left out; null when the
 * orders can't be loaded.
 */
class GetOrdersCountForLast90DaysUseCase @Inject constructor(
    private val orderEditRestClient: OrderEditRestClient,
) {

    suspend operator fun invoke(): Int? =
        when (val result = orderEditRestClient.getOrders(DAYS)) {
            is Result.Success -> result.value.orders.count { it.status !in NOT_COUNTED }
            is Result.Failure -> null
        }

    private companion object {
        const val DAYS = 90
        val NOT_COUNTED = setOf("CANCELLED", "SCRATCHED")
    }
}
