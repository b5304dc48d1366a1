/*
 * Four single-instance failures of a bulk quick add. Being subtypes of a sealed class lets a
 * `when` over BulkQuickAddException cover every case with no else branch.
 */
package com.renmero.mobile.android.lib.quickadd.domain.model.exception

/**
 * Why adding several products to an order at once failed.
 */
sealed class BulkQuickAddException(message: String) : Exception(message)

object OrderDoesNotExistForBQAException : BulkQuickAddException("The order does not exist") {
    /**
     * Exceptions are Serializable, and reading one back would otherwise build a second instance.
     * Returning the object keeps equality and `when` matching on the singleton.
     */
    private fun readResolve(): Any = OrderDoesNotExistForBQAException
}

object QuickCartCustomerOrdersNotFoundException : BulkQuickAddException("The customer has no orders to add to") {
    private fun readResolve(): Any = QuickCartCustomerOrdersNotFoundException
}

object QuickCartNotFoundException : BulkQuickAddException("The order's quick cart was not found") {
    private fun readResolve(): Any = QuickCartNotFoundException
}

object ExternalClientErrorException : BulkQuickAddException("An external service failed") {
    private fun readResolve(): Any = ExternalClientErrorException
}
