/*
 * Draws a product's quantity control. Counter picks, from the CounterState, either CounterRow
 * (minus, quantity, plus) or one pill-shaped CounterSingleButton, and both sit on CounterSurface
 * for the rounded outline and background. The composables keep no state of their own, so the
 * quantity and enabled flags must come from the caller on every recomposition, and each tap goes
 * straight out through a callback. CounterSign makes each sign a fixed square tap target.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * Sets the size of each sign's tap target and, halved, the corner radius of every counter surface,
 * e.g. 40.dp gives a 20.dp radius, so a 40.dp tall surface has half-circle ends.
 */
private val counterButtonSize = 40.dp
/**
 * Applies only to the drawing; taps on a disabled button are stopped by the clickable's enabled
 * flag, not by this fade.
 */
private const val DISABLED_ALPHA = 0.4f

/**
 * A product's quantity control. [id] is the quantity shown. In the counter states the decrease and
 * increase buttons ask [onValueChange] for a change of -1 or +1; at the maximum quantity increase
 * calls [onMaxQuantity] instead. The states without a counter show one button the size of
 * [decreaseButtonModifier]: add asks for +1, max quantity reached calls [onMaxQuantity], time
 * restricted calls [onTimeRestricted], and not available or out of stock can't be tapped.
 */
@Suppress("LongParameterList")
@Composable
fun Counter(
    id: Int,
    counterState: CounterState,
    accessibilityText: String,
    accessibilityCounterText: String,
    accessibilityIncreaseText: String,
    onValueChange: (Int) -> Boolean,
    onMaxQuantity: () -> Unit,
    onTimeRestricted: () -> Unit,
    decreaseButtonModifier: Modifier = Modifier,
    counterModifier: Modifier = Modifier,
    enableDecrease: Boolean = true,
    enabled: Boolean = true,
) {
    when (counterState) {
        // Both counter states share one row and differ only in what plus does. Minus is enabled
        // only when enabled and enableDecrease are both true, e.g. enabled = true with
        // enableDecrease = false gives a dimmed, untappable minus while plus still works.
        CounterState.COUNTER, CounterState.COUNTER_WITH_MAX_QUANTITY -> CounterRow(
            quantity = id,
            modifier = counterModifier,
            decreaseDescription = accessibilityText,
            quantityDescription = accessibilityCounterText,
            increaseDescription = accessibilityIncreaseText,
            enableDecrease = enabled && enableDecrease,
            enableIncrease = enabled,
            onDecrease = { onValueChange(-1) },
            onIncrease = {
                if (counterState == CounterState.COUNTER_WITH_MAX_QUANTITY) onMaxQuantity() else onValueChange(1)
            },
        )

        // The add button takes decreaseButtonModifier, so the caller's size for single buttons
        // applies here too; a tap asks for +1 exactly as the row's plus does.
        CounterState.ADD -> CounterSingleButton(
            text = stringResource(R.string.counter_add),
            description = accessibilityIncreaseText,
            modifier = decreaseButtonModifier.testTag("counter_add"),
            enabled = enabled,
            onClick = { onValueChange(1) },
        )

        // Ignores the enabled parameter: this button can always be tapped and always calls
        // onMaxQuantity. With no description passed, accessibility reads its text.
        CounterState.MAX_QUANTITY_REACHED -> CounterSingleButton(
            text = stringResource(R.string.counter_max_quantity_reached),
            modifier = decreaseButtonModifier.testTag("counter_max_quantity"),
            enabled = true,
            onClick = onMaxQuantity,
        )

        // Also ignores enabled; a tap always goes to onTimeRestricted.
        CounterState.TIME_RESTRICTED -> CounterSingleButton(
            text = stringResource(R.string.counter_time_restricted),
            modifier = decreaseButtonModifier.testTag("counter_time_restricted"),
            enabled = true,
            onClick = onTimeRestricted,
        )

        // Disabled with an empty click; it shares the counter_unavailable test tag with the out of
        // stock button, so a test finds either state by that tag.
        CounterState.NOT_AVAILABLE -> CounterSingleButton(
            text = stringResource(R.string.counter_not_available),
            modifier = decreaseButtonModifier.testTag("counter_unavailable"),
            enabled = false,
            onClick = {},
        )

        CounterState.OUT_OF_STOCK -> CounterSingleButton(
            text = stringResource(R.string.counter_out_of_stock),
            modifier = decreaseButtonModifier.testTag("counter_unavailable"),
            enabled = false,
            onClick = {},
        )
    }
}

/**
 * Lays out minus, quantity and plus inside one surface. Each sign is a fixed square, so without a
 * width from modifier the row is two squares plus the padded number; when modifier widens it,
 * SpaceBetween pushes the signs to the ends.
 */
@Suppress("LongParameterList")
@Composable
private fun CounterRow(
    quantity: Int,
    modifier: Modifier,
    decreaseDescription: String,
    quantityDescription: String,
    increaseDescription: String,
    enableDecrease: Boolean,
    enableIncrease: Boolean,
    onDecrease: () -> Unit,
    onIncrease: () -> Unit,
) {
    CounterSurface(modifier = modifier) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The sign glyph is not read aloud; CounterSign replaces its semantics with the
            // description.
            CounterSign("−", decreaseDescription, "counter_decrease", enableDecrease, onDecrease)
            // The number itself is read through its description, e.g. "2 in basket", not as "2".
            Text(
                text = quantity.toString(),
                style = SaltTheme.typography.labelStyle,
                modifier = Modifier
                    .padding(horizontal = SaltTheme.spacing.itemGap)
                    .clearAndSetSemantics {
                        contentDescription = quantityDescription
                    }
                    .testTag("counter_quantity"),
            )
            CounterSign("+", increaseDescription, "counter_increase", enableIncrease, onIncrease)
        }
    }
}

/**
 * When enabled is false the square is dimmed to DISABLED_ALPHA and the clickable ignores taps,
 * while the description is still read.
 */
@Composable
private fun CounterSign(sign: String, description: String, tag: String, enabled: Boolean, onClick: () -> Unit) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .size(counterButtonSize)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .clearAndSetSemantics { contentDescription = description }
            .testTag(tag)
            .alpha(if (enabled) 1f else DISABLED_ALPHA),
    ) {
        Text(text = sign, style = SaltTheme.typography.labelStyle, color = SaltTheme.colors.primary)
    }
}

/**
 * Also usable outside Counter. The description is set only when one is given; with null,
 * accessibility reads the label text. The caller's modifier comes first in the chain, so its size
 * and test tag apply to the whole surface.
 */
@Composable
fun CounterSingleButton(
    text: String,
    modifier: Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
    description: String? = null,
) {
    CounterSurface(
        modifier = modifier
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .semantics { description?.let { contentDescription = it } }
            .alpha(if (enabled) 1f else DISABLED_ALPHA),
    ) {
        // fillMaxHeight centres the label vertically in whatever height the caller's modifier
        // gives the surface.
        Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxHeight()) {
            Text(
                text = text,
                style = SaltTheme.typography.labelStyle,
                color = SaltTheme.colors.primary,
                modifier = Modifier.padding(horizontal = SaltTheme.spacing.itemGap),
            )
        }
    }
}

/**
 * Draws the outline shared by every counter button: a 1.dp border in the primary colour, the
 * background fill, and corners of half counterButtonSize whatever the surface's real height.
 */
@Composable
private fun CounterSurface(modifier: Modifier, content: @Composable () -> Unit) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(counterButtonSize / 2),
        border = BorderStroke(1.dp, SaltTheme.colors.primary),
        color = SaltTheme.colors.background,
        content = content,
    )
}
