/*
 * Supplies OrdersFragmentArgs with all three fields left at their null defaults.
 */
package com.renmero.mobile.android.feature.order.ui.orders

class OrdersFragmentArgsFactory : () -> OrdersFragmentArgs {
    override fun invoke(): OrdersFragmentArgs = OrdersFragmentArgs()
}
