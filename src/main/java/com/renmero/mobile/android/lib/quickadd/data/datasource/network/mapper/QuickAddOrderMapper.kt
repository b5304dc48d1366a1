/*
 * Converts the quick-add orders response into domain Orders wrapped in a Result. mapOrders treats
 * an empty order list as a failure and picks the exception from the response's reason string. A
 * non-empty list is mapped element by element through mapOrder, which uses mapSlot to copy the
 * slot fields.
 */
package com.renmero.mobile.android.lib.quickadd.data.datasource.network.mapper

import com.renmero.mobile.android.lib.quickadd.data.datasource.network.dto.OrderDto
import com.renmero.mobile.android.lib.quickadd.data.datasource.network.dto.QuickAddOrdersResponse
import com.renmero.mobile.android.lib.quickadd.data.datasource.network.dto.SlotDto
import com.renmero.mobile.android.lib.quickadd.domain.model.Order
import com.renmero.mobile.android.lib.quickadd.domain.model.Slot
import com.renmero.mobile.android.lib.quickadd.domain.model.exception.OrderInEditModeException
import com.renmero.mobile.android.lib.quickadd.domain.model.exception.OrdersNotFoundException

internal class QuickAddOrderMapper {
    fun mapOrders(ordersResponse: QuickAddOrdersResponse): Result<List<Order>> {
        with(ordersResponse.orders) {
            // The reason is read only when the list is empty; a non-empty list succeeds even if a
            // reason is set.
            if (isEmpty()) {
                // An unrecognised reason still fails, with a generic Exception that embeds the raw
                // text; for example, "TIMEOUT" gives "Orders are missing for unknown reason:
                // TIMEOUT".
                val exception = when (ordersResponse.reason) {
                    "NO_FUTURE_ORDERS" -> OrdersNotFoundException
                    "ORDER_IN_EDIT_MODE" -> OrderInEditModeException
                    else -> Exception("Orders are missing for unknown reason: ${ordersResponse.reason}")
                }
                return Result.Companion.failure(exception)
            }
            return Result.Companion.success(map { mapOrder(it) })
        }
    }

    /**
     * A field-for-field copy, except the slot, which goes through mapSlot.
     */
    fun mapOrder(orderDto: OrderDto) = Order(
        orderId = orderDto.orderId,
        cartId = orderDto.cartId,
        cartVersion = orderDto.cartVersion,
        slot = mapSlot(orderDto.slot),
        orderType = orderDto.orderType
    )

    fun mapSlot(slotDto: SlotDto) = Slot(
        startTime = slotDto.startTime,
        localizedStartTime = slotDto.localizedStartTime,
        endTime = slotDto.endTime,
        localizedEndTime = slotDto.localizedEndTime
    )
}
