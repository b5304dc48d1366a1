package com.renmero.mobile.android.core.ui

/**
 * What a product's quantity counter shows: the add button, the counter (optionally at its maximum,
 * where increasing asks onMaxQuantity instead), or one of the states in which it can't be added.
 */
enum class CounterState {
    ADD,
    COUNTER,
    COUNTER_WITH_MAX_QUANTITY,
    MAX_QUANTITY_REACHED,
    NOT_AVAILABLE,
    OUT_OF_STOCK,
    TIME_RESTRICTED,
}
