/*
 * The states an order can be in, plus UNKNOWN.
 */
package com.renmero.mobile.android.core.common.domain.model.order

enum class OrderStatus {
    FUTURE,
    PICKED,
    DELIVERED,
    SCRATCHED,
    CANCELLED,
    UNKNOWN,
}
