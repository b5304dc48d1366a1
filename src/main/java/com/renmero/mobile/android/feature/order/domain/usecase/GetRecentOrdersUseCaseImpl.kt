/*
 * Passes the recent orders request straight to the placed order repository and returns its Result
 * unchanged, whether success or failure.
 */
package com.renmero.mobile.android.feature.order.domain.usecase

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.order.domain.model.RecentOrders
import com.renmero.mobile.android.lib.order.domain.repository.PlacedOrderRepository
import com.renmero.mobile.android.lib.order.domain.usecase.GetRecentOrdersUseCase
import javax.inject.Inject

class GetRecentOrdersUseCaseImpl @Inject constructor(
    private val placedOrderRepository: PlacedOrderRepository,
) : GetRecentOrdersUseCase {

    /**
     * No mapping or error handling is added here.
     */
    override suspend fun invoke(): Result<RecentOrders, Throwable> = placedOrderRepository.getRecentOrders()
}
