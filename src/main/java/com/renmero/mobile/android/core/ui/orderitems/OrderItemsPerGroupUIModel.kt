/*
 * Pairs a group name with the order items listed under it.
 */
package com.renmero.mobile.android.core.ui.orderitems

data class OrderItemsPerGroupUIModel(
    val groupName: String,
    val items: List<OrderItemUiModel>
)
