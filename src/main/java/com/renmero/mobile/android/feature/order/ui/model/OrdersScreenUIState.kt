package com.renmero.mobile.android.feature.order.ui.model

import androidx.annotation.StringRes

/**
 * What the orders screen (new version) shows: loading, the load's failure, or the rows in [columns] columns, with
 * the tax note under each section title, a loader while more past orders may come, and the order whose store
 * change waits for the customer's agreement.
 */
data class OrdersScreenUIState(
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val items: List<OrderScreenModel> = emptyList(),
    @StringRes val subtitleRes: Int? = null,
    val columns: Int = 1,
    val hasMore: Boolean = false,
    val confirmationItem: OrderItemModel? = null,
)
