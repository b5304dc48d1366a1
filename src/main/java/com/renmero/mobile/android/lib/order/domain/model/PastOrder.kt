package com.renmero.mobile.android.lib.order.domain.model

import com.renmero.mobile.android.core.common.domain.model.order.OrderStatus
import com.renmero.mobile.android.core.common.domain.model.slot.CarrierInfo
import com.renmero.mobile.android.core.common.reference.OrderReference
import org.joda.money.Money

/**
 * An order of the user's history; its delivery has the same shape as an upcoming order's.
 */
data class PastOrder(
    val orderReference: OrderReference,
    val status: OrderStatus,
    val statusMessage: String,
    val totalPrice: Money,
    val orderDate: String,
    val delivery: V2Orders.Delivery?,
    val editable: Boolean,
    val failed: Boolean,
    val retailerRegionId: String?,
    val carrier: CarrierInfo? = null,
)
