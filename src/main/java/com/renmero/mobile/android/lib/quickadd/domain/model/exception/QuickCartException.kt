/*
 * Four single-instance failures of loading or changing one order's quick cart. They are sealed so
 * `when` can be exhaustive; unlike the bulk failures, they cover an order in edit mode and one
 * missing order.
 */
package com.renmero.mobile.android.lib.quickadd.domain.model.exception

/**
 * Why the quick cart of an order could not be loaded or changed.
 */
sealed class QuickCartException(message: String) : Exception(message)

object OrderDoesNotExistException : QuickCartException("The order does not exist") {
    /**
     * Hands back the one instance after Java deserialization, so identity checks still match.
     */
    private fun readResolve(): Any = OrderDoesNotExistException
}

object OrderInEditModeException : QuickCartException("The order is being edited") {
    private fun readResolve(): Any = OrderInEditModeException
}

object OrdersNotFoundException : QuickCartException("The customer has no future orders") {
    private fun readResolve(): Any = OrdersNotFoundException
}

object OrderNotFoundException : QuickCartException("The order was not found") {
    private fun readResolve(): Any = OrderNotFoundException
}
