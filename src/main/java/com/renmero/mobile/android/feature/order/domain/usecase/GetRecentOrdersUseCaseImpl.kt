package com.renmero.mobile.android.feature.order.domain.usecase

import com.renmero.mobile.android.core.common.domain.model.order.Order
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.order.domain.model.PastOrder
import com.renmero.mobile.android.lib.order.domain.model.RecentOrders
import com.renmero.mobile.android.lib.order.domain.model.V2Orders
import com.renmero.mobile.android.lib.order.domain.usecase.GetRecentOrdersUseCase
import javax.inject.Inject

class GetRecentOrdersUseCaseImpl @Inject constructor(
    private val getUpcomingOrders: GetUpcomingOrdersUseCase,
    private val getPastOrders: GetPastOrdersUseCase,
) : GetRecentOrdersUseCase {

    override suspend fun invoke(): Result<RecentOrders, Throwable> {
        val upcoming = getUpcomingOrders().getOrElse { return Result.Failure(it) }
        val past = getPastOrders().getOrElse { return Result.Failure(it) }
        return Result.Success(
            RecentOrders(
                upcomingOrders = upcoming.map { it.toOrder() },
                pastOrders = past.orders.values.flatten().map { it.toOrder() },
            )
        )
    }

    private fun V2Orders.Order.toOrder() = Order(
        orderReference = orderReference,
        statusMessage = statusMessage,
        totalPrice = totalPrice,
        slotStart = delivery.slot?.startTime,
        slotEnd = delivery.slot?.endTime,
        isEditable = editable,
        isPast = false,
    )

    private fun PastOrder.toOrder() = Order(
        orderReference = orderReference,
        statusMessage = statusMessage,
        totalPrice = totalPrice,
        slotStart = delivery?.slot?.startTime,
        slotEnd = delivery?.slot?.endTime,
        isEditable = editable,
        isPast = true,
    )
}
