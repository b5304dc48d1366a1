/*
 * Order items section model: a title, grouped items and display flags, defaulting to carousel,
 * accordion and shadow on and group split off.
 */
package com.renmero.mobile.android.core.ui.orderitems

/**
 * allItems is set once at construction, so each copy() rebuilds it from that copy's itemsPerGroup.
 */
data class OrderItemsUiModel(
    val title: String,
    val itemsPerGroup: List<OrderItemsPerGroupUIModel>,
    val showCarousel: Boolean = true,
    val accordionEnabled: Boolean = true,
    val showShadow: Boolean = true,
    val groupSplitEnabled: Boolean = false
) {
    // Items of all groups, flattened in group order.
    val allItems: List<OrderItemUiModel> = itemsPerGroup.flatMap { it.items }
}
