package com.renmero.mobile.android.lib.order.domain.model

import com.renmero.mobile.android.core.common.domain.model.order.OrderItem
import com.renmero.mobile.android.core.common.domain.model.order.OrderStatus

/** An order is current from the time it is placed until it has been delivered or called off. */
fun isCurrentOrder(order: V2Orders.Order): Boolean =
    order.status == OrderStatus.FUTURE || order.status == OrderStatus.PICKED

fun isExternalOrder(order: V2Orders.Order): Boolean = order.external

fun isFailedOrder(order: V2Orders.Order): Boolean = order.failed

fun toUpcomingOrderItem(order: V2Orders.Order): OrderItem =
    OrderItem(
        isExternal = order.external,
        id = order.orderReference,
        isEditable = order.editable,
        isUnderEdit = order.underEdit,
        retailerRegionId = order.retailerRegionId,
        status = order.status,
        statusMessage = order.statusMessage,
        totalPrice = order.totalPrice,
        isFailed = order.failed,
        isCurrent = isCurrentOrder(order),
        startDate = order.delivery.slot?.startTime,
        endDate = order.delivery.slot?.endTime,
        addressName = order.delivery.address?.name,
        cutOffItem = order.cutOff,
        orderTracking = order.orderTracking,
        slotType = order.delivery.slot?.type,
        deliveryMethod = order.delivery.deliveryMethod,
        carrierInfo = order.carrier,
    )

fun toPastOrderItem(order: PastOrder): OrderItem =
    OrderItem(
        isExternal = false,
        id = order.orderReference,
        isEditable = order.editable,
        retailerRegionId = order.retailerRegionId,
        status = order.status,
        statusMessage = order.statusMessage,
        totalPrice = order.totalPrice,
        isFailed = order.failed,
        startDate = order.delivery?.slot?.startTime,
        endDate = order.delivery?.slot?.endTime,
        addressName = order.delivery?.address?.name,
        slotType = order.delivery?.slot?.type,
        deliveryMethod = order.delivery?.deliveryMethod,
        carrierInfo = order.carrier,
    )
