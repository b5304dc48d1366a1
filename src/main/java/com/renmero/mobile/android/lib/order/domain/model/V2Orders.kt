package com.renmero.mobile.android.lib.order.domain.model

import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.SlotType
import com.renmero.mobile.android.core.common.domain.model.order.OrderStatus
import com.renmero.mobile.android.core.common.domain.model.order.OrderTracking
import com.renmero.mobile.android.core.common.domain.model.slot.CarrierInfo
import com.renmero.mobile.android.core.common.reference.OrderReference
import org.joda.money.Money
import org.joda.time.DateTime

/**
 * The user's upcoming orders as the orders service lists them.
 */
data class V2Orders(
    val orders: List<Order>,
) {
    data class Order(
        val orderReference: OrderReference,
        val status: OrderStatus,
        val statusMessage: String,
        val totalPrice: Money,
        val orderDate: String,
        val delivery: Delivery,
        val editable: Boolean,
        val underEdit: Boolean,
        val failed: Boolean,
        val external: Boolean,
        val retailerRegionId: String?,
        val cutOff: DateTime?,
        val orderTracking: OrderTracking? = null,
        val carrier: CarrierInfo? = null,
    )

    data class Delivery(
        val deliveryMethod: DeliveryMethod?,
        val slot: Slot?,
        val address: Address?,
    )

    data class Slot(
        val type: SlotType?,
        val startTime: DateTime?,
        val endTime: DateTime?,
    )

    data class Address(
        val name: String?,
    )
}
