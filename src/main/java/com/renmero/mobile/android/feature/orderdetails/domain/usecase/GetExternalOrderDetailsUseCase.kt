package com.renmero.mobile.android.feature.orderdetails.domain.usecase

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.order.domain.model.OrderDetails
import com.renmero.mobile.android.lib.order.domain.repository.PlacedOrderRepository
import javax.inject.Inject

/**
 * Loads in full an order placed outside the app (an external order of the orders list).
 */
class GetExternalOrderDetailsUseCase @Inject constructor(
    private val placedOrderRepository: PlacedOrderRepository,
) {

    suspend fun execute(orderReference: OrderReference): Result<OrderDetails, Throwable> =
        placedOrderRepository.getExternalOrderDetails(orderReference)
}
