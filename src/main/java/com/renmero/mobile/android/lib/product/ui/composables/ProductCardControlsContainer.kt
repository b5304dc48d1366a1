/*
 * Lays out a product card's control row from button, order-quantity and alternative UI models and
 * passes each user action to the caller's callbacks. The main slot shows one control, chosen in
 * priority order: the regulars button, then the alternatives button, then the add/counter button.
 * The counter keeps a local basket quantity and counter state, each remembered and reset whenever
 * the matching model values change, and a tap updates them before it reports to the caller. The
 * order-quantity label before the main control and the quick-add button after it appear only in
 * compact mode.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.renmero.mobile.android.core.ui.CounterState
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerStyle
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigsSize
import com.renmero.mobile.android.lib.product.ui.model.ProductAlternativeUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductButtonsUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductOrderQuantityUIModel

@Composable
fun ControlsContainer(
    modifier: Modifier = Modifier,
    buttonUIModel: ProductButtonsUIModel,
    orderQuantityModel: ProductOrderQuantityUIModel?,
    alternativeUIModel: ProductAlternativeUIModel,
    showAlternativesClick: () -> Unit,
    hideAlternativesClick: () -> Unit,
    noAlternativesClick: () -> Unit,
    addButtonClick: () -> Unit,
    removeButtonClick: () -> Unit,
    onMaxQuantity: () -> Unit,
    onTimeRestricted: (String) -> Unit,
    onAlternativesRemoveOnly: () -> Unit,
    quickAddClick: () -> Unit,
    addToRegularsButtonClick: () -> Unit,
    onRegularQuantityChange: (Int) -> Unit,
    onRegularFrequencyClicked: () -> Unit,
) {
    val productCounterUIModel = buttonUIModel.counter

    // Keyed on isEnabled and quantity, so local +/- edits survive recomposition but are dropped
    // once the model reports a new quantity or enabled flag. For example, a local 3 stays 3 while
    // the model still says 2.
    var basketItemQuantity by remember(key1 = productCounterUIModel.isEnabled, key2 = productCounterUIModel.quantity) {
        mutableIntStateOf(productCounterUIModel.quantity)
    }

    Row(
        modifier = modifier
            .testTag("product_card_controls_container"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val controlsContainerStyle = buttonUIModel.controlsContainerStyle
        // && binds tighter than ||, so this reads as (Small and empty basket) or Default. Small
        // with quantity 2 gives false, Default with any quantity gives true, and any other style
        // gives false.
        val isCompactMode = controlsContainerStyle == ControlsContainerStyle.Small &&
            basketItemQuantity == 0 ||
            controlsContainerStyle == ControlsContainerStyle.Default
        if (isCompactMode) {
            // Both the model and its text must be non-null for the label and its trailing spacer
            // to appear.
            orderQuantityModel?.quantityText?.also {
                ProductCardOrderItemQuantity(orderQuantity = it)
                Spacer(modifier = Modifier.width(SaltTheme.spacing.spacingN0))
            }
        }

        // weight is reachable only because this runs inside the Row scope. Small wraps its
        // content, while other styles share the remaining row width.
        val weightModifier = when (controlsContainerStyle) {
            ControlsContainerStyle.Small -> {
                Modifier
            }

            else -> {
                Modifier.weight(1f)
            }
        }
        val buttonModifier = weightModifier.fillMaxHeight()

        val regularButtonUIModel = buttonUIModel.regulars
        // The branches exclude each other: a non-null regulars model wins even when the
        // alternatives button is requested, and the counter appears only when neither applies.
        if (regularButtonUIModel != null) {
            ProductCardRegularsButton(
                showQuantity = regularButtonUIModel.isRegular,
                quantity = regularButtonUIModel.quantity,
                maxQuantity = regularButtonUIModel.max,
                frequency = regularButtonUIModel.frequency,
                onBuyClick = addToRegularsButtonClick,
                onQuantityChange = onRegularQuantityChange,
                onEditClick = onRegularFrequencyClicked,
            )
        } else if (alternativeUIModel.showAlternativeButton) {
            AlternativeButton(
                uiModel = alternativeUIModel,
                onShowAlternativesClick = showAlternativesClick,
                onHideAlternativesClick = hideAlternativesClick,
                onNoAlternativesClick = noAlternativesClick
            )
        } else {
            // Reset from the model whenever its counterState changes. Between such changes only
            // onQuantityChange moves it between COUNTER and ADD.
            var counterState by remember(productCounterUIModel.counterState) {
                mutableStateOf(productCounterUIModel.counterState)
            }

            // Tracks the quantity locally; returns whether the change was an increment.
            val onQuantityChange: (Int) -> Boolean = { change ->
                if (!buttonUIModel.isCounterEnabled) {
                    // With the counter disabled, a tap only reports an add: quantity and state
                    // stay as they are and false is returned.
                    addButtonClick()
                    false
                } else {
                    basketItemQuantity += change
                    if (change > 0) {
                        addButtonClick()
                        if (basketItemQuantity > 0) {
                            // Example: quantity 0 plus 1 gives 1, so the button switches from ADD
                            // to COUNTER.
                            counterState = CounterState.COUNTER
                        }
                    } else {
                        removeButtonClick()
                        // Example: quantity 1 minus 1 gives 0, so the button falls back to ADD.
                        if (basketItemQuantity == 0) {
                            counterState = CounterState.ADD
                        }
                    }
                    change > 0
                }
            }

            ProductCardAddButton(
                modifier = buttonModifier.fillMaxHeight(),
                quantity = basketItemQuantity,
                counterState = counterState,
                size = buttonUIModel.size,
                styleConfig = buttonUIModel.controlsContainerStyle,
                onClick = {
                    when (counterState) {
                        // Max-quantity states block the increment and only notify the caller.
                        CounterState.MAX_QUANTITY_REACHED, CounterState.COUNTER_WITH_MAX_QUANTITY -> onMaxQuantity()
                        // Without a message nothing is reported and the quantity is left
                        // unchanged.
                        CounterState.TIME_RESTRICTED ->
                            productCounterUIModel.timeRestrictedMessage?.also(onTimeRestricted)
                        else -> onQuantityChange(1)
                    }
                },
                onDecrementClick = { onQuantityChange(-1) },
            )
        }

        // Same rule as isCompactMode, so quick add is hidden for Small once the local basket
        // quantity is above zero.
        val isCompactModeExtra = controlsContainerStyle == ControlsContainerStyle.Small &&
            basketItemQuantity == 0 ||
            controlsContainerStyle == ControlsContainerStyle.Default
        if (buttonUIModel.showQuickAdd && isCompactModeExtra) {
            Spacer(modifier = Modifier
                .width(SaltTheme.spacing.spacingN0)
                .fillMaxHeight())
            // A null size falls back to Medium.
            ProductCardQuickAddButton(
                size = buttonUIModel.size ?: ProductUIConfigsSize.Medium,
                quickAddButtonClicked = quickAddClick
            )
        }
    }
}
