/*
 * Puts a product counter on screen with a chosen width and its own add button. In the add state it
 * draws that button itself with a tap and a long press; in every other state it hands over to
 * Counter, turning Counter's callbacks into the three click lambdas. counterStyle and counterSize
 * set the size of the add and single buttons, while the counter row gets only the height.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A product counter driven by [counterState]. In the add state one button calls [onIncrementClick]
 * on a tap and [onLongIncrementClick] on a long press; the other states show [Counter], whose
 * increase (and the max quantity and time restricted buttons) call [onIncrementClick] and whose
 * decrease calls [onDecrementClick], enabled while [canDecrement] allows the shown [quantity].
 */
@OptIn(ExperimentalFoundationApi::class)
@Suppress("LongParameterList")
@Composable
fun CounterStateContent(
    counterState: CounterState,
    quantity: Int,
    onIncrementClick: () -> Unit,
    onLongIncrementClick: () -> Unit,
    onDecrementClick: () -> Unit,
    counterSize: Dp,
    modifier: Modifier = Modifier,
    counterModifier: Modifier = Modifier,
    counterStyle: CounterStyle = CounterStyle.DEFAULT,
    canDecrement: (Int) -> Boolean = { it > 0 },
) {
    // SMALL makes a counterSize square; DEFAULT fills the given width at counterSize height, e.g.
    // a counterSize of 40.dp gives a full-width pill 40.dp tall.
    val buttonModifier = when (counterStyle) {
        CounterStyle.SMALL -> counterModifier.size(counterSize)
        CounterStyle.DEFAULT -> counterModifier.fillMaxWidth().height(counterSize)
    }
    Box(modifier = modifier) {
        // ADD never reaches Counter; only this branch gives the add button a long press, which
        // Counter's own add button does not have.
        if (counterState == CounterState.ADD) {
            // Read here because stringResource is composable and can't be called inside the
            // semantics block.
            val description = stringResource(R.string.counter_add_to_basket)
            Surface(
                modifier = buttonModifier
                    .combinedClickable(
                        role = Role.Button,
                        onClick = onIncrementClick,
                        onLongClick = onLongIncrementClick,
                    )
                    .semantics { contentDescription = description }
                    .testTag("counter_add"),
                shape = RoundedCornerShape(counterSize / 2),
                border = BorderStroke(1.dp, SaltTheme.colors.primary),
                color = SaltTheme.colors.background,
            ) {
                Box(contentAlignment = Alignment.Center) {
                    // SMALL shows the counter_increase text, DEFAULT the counter_add text.
                    Text(
                        text = if (counterStyle == CounterStyle.SMALL) {
                            stringResource(R.string.counter_increase)
                        } else {
                            stringResource(R.string.counter_add)
                        },
                        style = SaltTheme.typography.labelStyle,
                        color = SaltTheme.colors.primary,
                        modifier = Modifier.padding(horizontal = SaltTheme.spacing.itemGap),
                    )
                }
            }
        } else {
            // Any positive change goes to onIncrementClick and any other to onDecrementClick, and
            // the lambda always returns true. onMaxQuantity and onTimeRestricted both go to
            // onIncrementClick, so a caller tells them apart only by the counterState it passed.
            // The row gets counterModifier plus a height only, so it is not stretched to full
            // width as the single buttons are in DEFAULT style. With the default canDecrement,
            // quantity 0 disables minus and quantity 1 keeps it enabled.
            Counter(
                id = quantity,
                counterState = counterState,
                accessibilityText = stringResource(R.string.counter_remove_from_basket),
                accessibilityCounterText = stringResource(R.string.counter_quantity, quantity),
                accessibilityIncreaseText = stringResource(R.string.counter_add_to_basket),
                onValueChange = { change ->
                    if (change > 0) onIncrementClick() else onDecrementClick()
                    true
                },
                onMaxQuantity = onIncrementClick,
                onTimeRestricted = onIncrementClick,
                decreaseButtonModifier = buttonModifier,
                counterModifier = counterModifier.height(counterSize),
                enableDecrease = canDecrement(quantity),
            )
        }
    }
}
