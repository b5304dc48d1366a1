/*
 * Rows of the orders screen as one sealed type, so a single list can mix titles, sub-headers,
 * blocks of order cards and an error row.
 */
package com.renmero.mobile.android.feature.order.ui.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The rows of the orders screen, in the order they are shown.
 */
sealed class OrderScreenModel {

    data class OrdersTitle(val title: String) : OrderScreenModel()

    data class SubHeader(val text: String) : OrderScreenModel()

    data class UpcomingOrdersBlock(val orders: List<OrderItemModel>) : OrderScreenModel()

    data class PastOrdersBlock(val orders: List<OrderItemModel>) : OrderScreenModel()

    /**
     * Row shown when a load fails. The icon is optional, and the button text is a string resource.
     */
    data class OrderErrorModel(
        @DrawableRes val iconRes: Int?,
        val title: String,
        val subtitle: String,
        @StringRes val buttonTextRes: Int,
    ) : OrderScreenModel()
}
