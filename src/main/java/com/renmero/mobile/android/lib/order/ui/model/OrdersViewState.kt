package com.renmero.mobile.android.lib.order.ui.model

import com.renmero.mobile.android.core.common.reference.OrderReference

/**
 * The home page's orders card: the recent orders, or the order whose changes are being made.
 */
sealed class OrdersViewState {

    /**
     * [orders] to show, each with its texts ready; [isError] when they could not be loaded.
     */
    data class Recent(
        val orders: List<OrderCard>,
        val isError: Boolean,
        val showTaxInfo: Boolean,
    ) : OrdersViewState()

    /**
     * The basket holds changes to the placed order [orderReference], to be confirmed by [message]'s time.
     */
    data class BeingEdited(
        val orderReference: OrderReference,
        val message: CharSequence,
    ) : OrdersViewState()

    /**
     * [status] is the analytics name of the card: "upcoming order" or "last order".
     */
    data class OrderCard(
        val orderReference: OrderReference,
        val title: CharSequence,
        val slot: CharSequence?,
        val statusMessage: String,
        val total: String,
        val status: String,
        val isEditable: Boolean,
    )
}
