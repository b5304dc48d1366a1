package com.renmero.mobile.android.lib.orderdetails.usecase

import com.renmero.mobile.android.core.common.reference.OrderReference

/**
 * Cancels a placed order that has not been picked yet.
 */
interface CancelOrderUseCase {

    suspend operator fun invoke(orderReference: OrderReference): Result<Unit>
}
