package com.renmero.mobile.android.feature.order.ui.model

/**
 * What the customer does on the orders screen (new version): opening an order ([isConfirmed] once the switch to
 * the order's store is agreed), retrying a failed load, reaching the end of the list, dismissing the dialog.
 */
sealed class OrdersAction {
    object DismissDialog : OrdersAction()

    object OnLoadNextOrders : OrdersAction()

    object OnRetryClick : OrdersAction()

    object OnRetryOldListClick : OrdersAction()

    data class OnOrderClick(val order: OrderItemModel, val isConfirmed: Boolean) : OrdersAction()

    data class UpcomingImpression(val order: OrderItemModel) : OrdersAction()
}
