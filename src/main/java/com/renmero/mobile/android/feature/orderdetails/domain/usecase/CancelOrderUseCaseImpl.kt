/*
 * Cancels a placed order by passing its reference straight to PlacedOrderRepository.cancelOrder
 * and returning whatever that suspend call returns, with no checks or mapping of its own. Hilt
 * builds it through the injected constructor.
 */
package com.renmero.mobile.android.feature.orderdetails.domain.usecase

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.lib.order.domain.repository.PlacedOrderRepository
import com.renmero.mobile.android.lib.orderdetails.usecase.CancelOrderUseCase
import javax.inject.Inject

@OpenForTesting
class CancelOrderUseCaseImpl @Inject constructor(
    private val placedOrderRepository: PlacedOrderRepository,
) : CancelOrderUseCase {

    override suspend operator fun invoke(orderReference: OrderReference) =
        placedOrderRepository.cancelOrder(orderReference)
}
