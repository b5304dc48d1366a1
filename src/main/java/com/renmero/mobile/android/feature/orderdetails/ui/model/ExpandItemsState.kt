/*
 * Keeps only the collapsed groups, so a group is open exactly when it is absent from the set.
 * collapse adds a group and has no effect the second time, while toggle adds or removes it.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.model

/**
 * Which item groups are open. Every group starts open.
 */
data class ExpandItemsState(
    val collapsed: Set<OrderItemType> = emptySet(),
) {
    fun getExpandState(type: OrderItemType): Boolean = type !in collapsed

    fun collapse(type: OrderItemType): ExpandItemsState = copy(collapsed = collapsed + type)

    fun toggle(type: OrderItemType): ExpandItemsState =
        if (type in collapsed) copy(collapsed = collapsed - type) else collapse(type)
}
