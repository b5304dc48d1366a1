package com.renmero.mobile.android.lib.order.domain.mapper

import com.renmero.mobile.android.core.common.domain.model.order.OrderItem
import com.renmero.mobile.android.core.common.domain.model.order.OrderStatus
import com.renmero.mobile.android.lib.order.domain.model.PastOrder
import com.renmero.mobile.android.lib.order.domain.model.PlacedOrder
import com.renmero.mobile.android.lib.order.domain.model.V2Orders
import java.util.Locale
import javax.inject.Inject

/**
 * The status an order card reports to analytics: a failed payment first, then an order being edited, then an
 * order that can still be edited, else the order's own status.
 */
class CardOrderStatusMapper @Inject constructor() {

    fun map(orderItem: OrderItem): String =
        status(orderItem.status, orderItem.isFailed, orderItem.isUnderEdit, orderItem.isEditable)

    fun fromV2Order(order: V2Orders.Order): String =
        status(order.status, order.failed, order.underEdit, order.editable)

    fun fromPastOrder(order: PastOrder): String =
        status(order.status, order.failed, underEdit = false, editable = order.editable)

    fun map(placedOrder: PlacedOrder): String = when {
        placedOrder.isFailed -> FAILED_PAYMENT
        placedOrder.isUnderEdit -> UNDER_EDIT
        placedOrder.isEditable -> EDITABLE
        else -> placedOrder.status.name.lowercase(Locale.US)
    }

    private fun status(status: OrderStatus, failed: Boolean, underEdit: Boolean, editable: Boolean): String =
        when {
            failed -> FAILED_PAYMENT
            underEdit -> UNDER_EDIT
            editable -> EDITABLE
            else -> status.name.lowercase(Locale.US)
        }

    private companion object {
        const val FAILED_PAYMENT = "failed_payment"
        const val UNDER_EDIT = "under_edit"
        const val EDITABLE = "editable"
    }
}
