/*
 * Maps the orders service's order DTOs to domain orders, either a list of upcoming orders or a
 * page of past orders grouped by date. Enum texts are matched by exact, case-sensitive name; texts
 * with no match fall back to a default or to null. Date texts go through Joda-Time's
 * DateTime.parse, which throws on a malformed text.
 */
package com.renmero.mobile.android.feature.order.data

import com.renmero.mobile.android.core.common.domain.Taxation
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.SlotType
import com.renmero.mobile.android.core.common.domain.model.order.OrderStatus
import com.renmero.mobile.android.core.common.domain.model.order.OrderTracking
import com.renmero.mobile.android.lib.order.domain.model.PaginatedPastOrders
import com.renmero.mobile.android.lib.order.domain.model.PastOrder
import com.renmero.mobile.android.lib.order.domain.model.V2Orders
import org.joda.time.DateTime

/**
 * A null cutOff or tracking gives null. A tracking text that names no State becomes
 * NOT_APPLICABLE, while estimatedArrival is still parsed.
 */
internal fun OrderSummaryDto.toV2Order(): V2Orders.Order =
    V2Orders.Order(
        orderReference = orderReference,
        status = orderStatus(status),
        statusMessage = statusMessage.orEmpty(),
        totalPrice = totalPrice,
        orderDate = orderDate,
        delivery = delivery(),
        editable = editable,
        underEdit = underEdit,
        failed = failed,
        external = external,
        retailerRegionId = retailerRegionId,
        cutOff = cutOff?.let(DateTime::parse),
        orderTracking = tracking?.let { state ->
            OrderTracking(
                state = OrderTracking.State.values().firstOrNull { it.name == state } ?: OrderTracking.State.NOT_APPLICABLE,
                estimatedArrival = estimatedArrival?.let(DateTime::parse),
            )
        },
    )

/**
 * Groups by the raw orderDate text and keeps the order in which the service listed them. An empty
 * nextPageToken counts as no next page, the same as null. A taxation text that matches no apiValue
 * gives null.
 */
internal fun PastOrdersPageDto.toPaginatedPastOrders(): PaginatedPastOrders =
    PaginatedPastOrders(
        orders = orders.orEmpty()
            .map { it.toPastOrder() }
            .groupBy { it.orderDate },
        nextPage = nextPageToken?.takeIf { it.isNotEmpty() },
        retentionPeriod = retentionPeriod.orEmpty(),
        taxation = Taxation.values().firstOrNull { it.apiValue == taxation },
    )

/**
 * Carries fewer fields than toV2Order: there is no under-edit flag, external flag, cut-off or
 * tracking.
 */
private fun OrderSummaryDto.toPastOrder(): PastOrder =
    PastOrder(
        orderReference = orderReference,
        status = orderStatus(status),
        statusMessage = statusMessage.orEmpty(),
        totalPrice = totalPrice,
        orderDate = orderDate,
        delivery = delivery(),
        editable = editable,
        failed = failed,
        retailerRegionId = retailerRegionId,
    )

/**
 * The slot is null only when both start and end are missing. For example, a start text with a null
 * end gives a Slot with a parsed startTime and a null endTime.
 */
private fun OrderSummaryDto.delivery(): V2Orders.Delivery =
    V2Orders.Delivery(
        deliveryMethod = DeliveryMethod.values().firstOrNull { it.name == deliveryMethod },
        slot = if (slotStart == null && slotEnd == null) {
            null
        } else {
            V2Orders.Slot(
                type = SlotType.values().firstOrNull { it.name == slotType },
                startTime = slotStart?.let(DateTime::parse),
                endTime = slotEnd?.let(DateTime::parse),
            )
        },
        address = addressName?.let { V2Orders.Address(it) },
    )

/**
 * Any text that is not exactly a constant's name gives UNKNOWN instead of throwing.
 */
private fun orderStatus(status: String): OrderStatus =
    OrderStatus.values().firstOrNull { it.name == status } ?: OrderStatus.UNKNOWN
