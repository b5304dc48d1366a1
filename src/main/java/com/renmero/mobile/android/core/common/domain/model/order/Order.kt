package com.renmero.mobile.android.core.common.domain.model.order

import org.joda.money.Money
import com.renmero.mobile.android.core.common.reference.OrderReference
import org.joda.time.DateTime

/**
 * One of the customer's orders as the home page's orders card shows it: [isPast] tells a delivered
 * order from one still to come.
 */
data class Order(
    val orderReference: OrderReference,
    val statusMessage: String,
    val totalPrice: Money,
    val slotStart: DateTime?,
    val slotEnd: DateTime?,
    val isEditable: Boolean,
    val isPast: Boolean,
)
