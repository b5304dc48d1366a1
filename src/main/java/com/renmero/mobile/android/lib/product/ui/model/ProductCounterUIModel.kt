package com.renmero.mobile.android.lib.product.ui.model

import com.renmero.mobile.android.core.ui.CounterState

/**
 * The product card's quantity counter: the basket [quantity] and its [maxQuantity], whether the
 * product is out of stock, not available or time restricted (with the message to show), and whether
 * the counter can be used. [state], when set, overrides the state worked out from these.
 */
data class ProductCounterUIModel(
    val timeRestrictedMessage: String?,
    val isEnabled: Boolean,
    val state: CounterState?,
    val quantity: Int,
    val isOutOfStock: Boolean,
    val maxQuantity: Int,
    val isNotAvailable: Boolean,
) {
    val counterState: CounterState
        get() = state ?: when {
            isNotAvailable -> CounterState.NOT_AVAILABLE
            isOutOfStock -> CounterState.OUT_OF_STOCK
            timeRestrictedMessage != null -> CounterState.TIME_RESTRICTED
            quantity == 0 && maxQuantity > 0 -> CounterState.ADD
            quantity == 0 -> CounterState.MAX_QUANTITY_REACHED
            quantity >= maxQuantity -> CounterState.COUNTER_WITH_MAX_QUANTITY
            else -> CounterState.COUNTER
        }
}
