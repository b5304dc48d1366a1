package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/**
 * A quantity counter driven by [ComposeCounterState]: "add" while the product is not in the basket, then minus,
 * quantity and plus. Each change asks [isQuantityAllowed] with its delta (+1 or -1) and is made only when it
 * answers true; a plus at the product's limit reports [onMaxQuantity], on a time-restricted product
 * [onTimeRestricted], and a minus from one [onMinQuantity] as well.
 */
@Composable
fun ComposeCounterContent(
    state: ComposeCounterState,
    plusModifier: Modifier = Modifier,
    minusModifier: Modifier = Modifier,
    expandMode: Boolean = false,
    isQuantityAllowed: (Int) -> Boolean,
    onMaxQuantity: () -> Unit = {},
    onTimeRestricted: () -> Unit = {},
    onMinQuantity: () -> Unit = {},
) {
    val quantity = (state as? ComposeCounterState.WithQuantity)?.quantity ?: 0
    val counterState = when (state) {
        ComposeCounterState.Add -> CounterState.ADD
        is ComposeCounterState.Counter, is ComposeCounterState.CounterRemoveOnly -> CounterState.COUNTER
        is ComposeCounterState.CounterMaxQuantity -> CounterState.COUNTER_WITH_MAX_QUANTITY
        ComposeCounterState.MaxQuantityReached -> CounterState.MAX_QUANTITY_REACHED
        ComposeCounterState.NotAvailable -> CounterState.NOT_AVAILABLE
        ComposeCounterState.OutOfStock -> CounterState.OUT_OF_STOCK
        ComposeCounterState.TimeRestricted -> CounterState.TIME_RESTRICTED
    }
    Row(modifier = plusModifier.testTag("compose_counter")) {
        CounterStateContent(
            counterState = counterState,
            quantity = quantity,
            onIncrementClick = {
                when (state) {
                    is ComposeCounterState.CounterMaxQuantity, ComposeCounterState.MaxQuantityReached -> onMaxQuantity()
                    ComposeCounterState.TimeRestricted -> onTimeRestricted()
                    is ComposeCounterState.CounterRemoveOnly -> Unit
                    else -> isQuantityAllowed(1)
                }
            },
            onLongIncrementClick = {},
            onDecrementClick = {
                if (isQuantityAllowed(-1) && quantity == 1) onMinQuantity()
            },
            counterSize = if (expandMode) 48.dp else 40.dp,
            counterModifier = minusModifier,
        )
    }
}
