package com.renmero.mobile.android.feature.orderdetails.ui.model

/**
 * The groups an order's items are listed in.
 */
enum class OrderItemType {
    DELIVERED,
    MISSING,
    SUBSTITUTE,
}
