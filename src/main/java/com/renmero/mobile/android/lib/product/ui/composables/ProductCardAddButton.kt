/*
 * Draws the product card's quantity counter. The card size picks a counter dimension, the
 * container style picks a counter style, and CounterStateContent draws the counter with the
 * caller's callbacks. The two builders at the end give the default button and counter models that
 * PreviewModels.kt starts from.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import com.renmero.mobile.android.core.ui.CounterState
import com.renmero.mobile.android.core.ui.CounterStyle
import com.renmero.mobile.android.core.ui.CounterStateContent
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerPosition
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerStyle
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigsSize
import com.renmero.mobile.android.lib.product.ui.model.ProductButtonsUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductCounterUIModel

/**
 * Every callback defaults to a no-op, and isQuantityNotAllowed defaults to allowing every amount,
 * so decrement stays enabled unless a caller says otherwise.
 */
@Composable
internal fun ProductCardAddButton(
    modifier: Modifier = Modifier,
    quantity: Int,
    counterState: CounterState,
    size: ProductUIConfigsSize?,
    styleConfig: ControlsContainerStyle,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    onDecrementClick: () -> Unit = {},
    isQuantityNotAllowed: (Int) -> Boolean = { false },
) {
    // Only Small and Large have their own dimension; Medium and null both fall to the medium size.
    val counterSize = when (size) {
        ProductUIConfigsSize.Small -> R.dimen.counter_size_small
        ProductUIConfigsSize.Large -> R.dimen.counter_size_large
        else -> R.dimen.counter_size_medium
    }
    // The sized modifier built here is not used; the counter receives the original modifier.
    if (styleConfig == ControlsContainerStyle.Small) {
        modifier
            .width(dimensionResource(counterSize))
            .height(dimensionResource(counterSize))
    } else {
        modifier.fillMaxWidth()
    }

    // Only the Small container style gives a small counter; Default and any other style use
    // DEFAULT.
    val counterStyle = when (styleConfig) {
        ControlsContainerStyle.Small -> CounterStyle.SMALL
        else -> CounterStyle.DEFAULT
    }

    // canDecrement asks about the amount after one decrement, so at quantity 3 it checks
    // isQuantityNotAllowed(2). The test tag goes only on the outer modifier.
    CounterStateContent(
        counterState = counterState,
        quantity = quantity,
        onIncrementClick = onClick,
        onLongIncrementClick = onLongClick,
        onDecrementClick = onDecrementClick,
        modifier = modifier.testTag("product_card_counter"),
        counterModifier = modifier,
        counterStyle = counterStyle,
        canDecrement = { !isQuantityNotAllowed(it - 1) },
        counterSize = dimensionResource(counterSize),
    )
}

/**
 * Size, alternative and regulars are left to ProductButtonsUIModel's defaults, and callers add
 * them with copy.
 */
fun createDefaultButtonsUIModel() = ProductButtonsUIModel(
    counter = createDefaultCounterUIModel(),
    controlsContainerPosition = ControlsContainerPosition.OwnLine,
    controlsContainerStyle = ControlsContainerStyle.Default,
    isDisabled = false,
)

/**
 * The arguments are positional, so their order must follow ProductCounterUIModel's constructor.
 * The preview builders override maxQuantity through copy.
 */
fun createDefaultCounterUIModel() = ProductCounterUIModel(null, true, null, 0, false, 99, false)
