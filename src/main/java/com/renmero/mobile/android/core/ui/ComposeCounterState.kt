/*
 * Closed set of states a quantity counter can take. Only the WithQuantity variants carry a count,
 * so code can read quantity after a single type check on that interface.
 */
package com.renmero.mobile.android.core.ui

sealed interface ComposeCounterState {
    sealed interface WithQuantity : ComposeCounterState {
        val quantity: Int
    }
    data class Counter(override val quantity: Int) : WithQuantity
    data class CounterRemoveOnly(override val quantity: Int) : WithQuantity
    data class CounterMaxQuantity(override val quantity: Int) : WithQuantity
    data object Add : ComposeCounterState
    data object NotAvailable : ComposeCounterState
    data object MaxQuantityReached : ComposeCounterState
    data object OutOfStock : ComposeCounterState
    data object TimeRestricted : ComposeCounterState
}
