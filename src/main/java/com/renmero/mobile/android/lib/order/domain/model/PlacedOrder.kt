package com.renmero.mobile.android.lib.order.domain.model

import com.renmero.mobile.android.core.common.domain.model.DeliverySlot
import com.renmero.mobile.android.core.common.reference.OrderReference
import org.joda.money.Money

/**
 * An order as it was placed: its reference, where it stands, its slot and total, and the code that
 * collects it.
 */
data class PlacedOrder(
    val id: OrderReference,
    val status: Status,
    val isEditable: Boolean,
    val isUnderEdit: Boolean,
    val isFailed: Boolean,
    val isExternal: Boolean,
    val totals: Totals,
    val deliverySlot: DeliverySlot?,
    val collectionCode: String?,
    val payment: Payment,
) {
    val orderId: OrderReference get() = id

    /** An order whose payment failed still waits for its checkout to be completed. */
    val orderDetailsStatus: OrderDetailsStatus
        get() = OrderDetailsStatus(isPendingCheckout = isFailed, isBeingEdited = isUnderEdit)

    data class Totals(val total: Money)

    data class Payment(val paymentMethodId: String?)
}

/**
 * Where a placed order stands: in the future, being picked, delivered, cancelled, or payment failed.
 */
enum class Status {
    FUTURE,
    PICKING,
    DELIVERED,
    CANCELLED,
    SCRATCHED,
    UNKNOWN,
}
