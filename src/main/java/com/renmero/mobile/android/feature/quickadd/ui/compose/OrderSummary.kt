/*
 * Shows an order summary row made of an optional price block followed by an action button. The
 * button's icon, label, colors, border and click callback depend on whether the state is
 * ADD_TO_ORDER. OrderSummary lays out the row and passes the state, the loading flag and both
 * callbacks to OrderButton. OrderButton gets its styling from the Salt button helpers and shows
 * either a loader or ButtonLabel. While loading, the button is disabled and shows no icon or
 * label.
 */
package com.renmero.mobile.android.feature.quickadd.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.button.utils.saltButtonBorder
import com.renmero.mobile.android.core.ui.salt.button.utils.saltButtonColors
import com.renmero.mobile.android.core.ui.utils.SaltButtonLoader
import com.renmero.mobile.android.core.ui.utils.saltButtonBorderLegacy
import com.renmero.mobile.android.core.ui.utils.quickAddButtonColors
import com.renmero.mobile.android.feature.quickadd.R

/**
 * Used for the default, pressed and disabled elevations, so the button stays flat in all three
 * cases.
 */
private val NoElevation = 0.dp

/**
 * The modifier is applied only to the outer Row. The price column and the button get their own
 * modifiers and test tags.
 */
@Composable
fun OrderSummary(
    currentPriceText: String,
    showTotal: Boolean,
    orderButtonState: OrderButtonState,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    onAddClick: () -> Unit,
    onUnableToAddClick: () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When showTotal is false, neither the price column nor the spacer is composed, so the
        // button starts at the row's leading edge.
        if (showTotal) {
            Column(
                modifier = Modifier
                    .testTag("summary_order_total_test_tag")
                    .semantics(mergeDescendants = true) {},
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.v),
                    style = SaltTheme.typography.textStyle4,
                )
                Text(
                    text = currentPriceText,
                    style = SaltTheme.typography.textStyle3,
                )
            }
            Spacer(modifier = Modifier.width(SaltTheme.spacing.spacingS0))
        }
        // The button is measured after the optional column, so fillMaxWidth gives it whatever
        // width is left in the row.
        OrderButton(
            state = orderButtonState,
            isLoading = isLoading,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("summary_order_add_button_tag"),
            onAddClick = onAddClick,
            onUnableToAddClick = onUnableToAddClick,
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun OrderButton(
    state: OrderButtonState,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    onAddClick: () -> Unit,
    onUnableToAddClick: () -> Unit,
) {
    // The remembered source is also passed to Button. Because of that, isPressed follows real
    // presses and can drive the pressed colors and border below.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // The icon resource is recomputed only when state changes. Any state other than ADD_TO_ORDER
    // gets the second drawable.
    val iconRes = remember(state) {
        if (state == OrderButtonState.ADD_TO_ORDER) R.drawable.e else R.drawable.c
    }

    // These three values are assigned exactly once in one of the two branches. Every state other
    // than ADD_TO_ORDER uses the SecondaryLight styling.
    val label: String
    val colors: ButtonColors
    val borderStroke: BorderStroke?
    if (state == OrderButtonState.ADD_TO_ORDER) {
        label = stringResource(R.string.i)
        colors = quickAddButtonColors(isPressed)
        // Passing !isLoading keeps the border's enabled look in step with the Button's enabled
        // flag, which is also !isLoading.
        borderStroke = saltButtonBorderLegacy(!isLoading, isPressed)
    } else {
        label = stringResource(R.string.J)
        colors = SaltButtonType.SecondaryLight.saltButtonColors(isPressed)
        borderStroke = SaltButtonType.SecondaryLight.saltButtonBorder(!isLoading, isPressed)
    }

    // Turning off minimum touch-target enforcement lets the button's size come from the
    // defaultMinSize dimensions instead of being padded up to the Material minimum.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false,
    ) {
        Button(
            onClick = if (state == OrderButtonState.ADD_TO_ORDER) onAddClick else onUnableToAddClick,
            modifier = modifier.defaultMinSize(
                minWidth = dimensionResource(R.dimen.f),
                minHeight = dimensionResource(R.dimen.e)
            ),
            enabled = isLoading.not(),
            interactionSource = interactionSource,
            elevation = ButtonDefaults.elevation(
                defaultElevation = NoElevation,
                pressedElevation = NoElevation,
                disabledElevation = NoElevation,
            ),
            shape = RoundedCornerShape(dimensionResource(R.dimen.a)),
            border = borderStroke,
            colors = colors,
            contentPadding = PaddingValues(
                start = SaltTheme.spacing.spacingM0,
                top = SaltTheme.spacing.spacingM0,
                end = SaltTheme.spacing.spacingM0,
                bottom = SaltTheme.spacing.spacingM0,
            ),
        ) {
            // The loader replaces the icon and label entirely, and the content padding still
            // applies around it.
            if (isLoading) {
                SaltButtonLoader()
            } else {
                ButtonLabel(
                    iconRes = iconRes,
                    text = label,
                )
            }
        }
    }
}

@Composable
private fun ButtonLabel(
    @DrawableRes iconRes: Int,
    text: String,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.d)),
        )

        // A boolean resource decides the casing, so configuration can change it without touching
        // code. For example, "Add" becomes "ADD" when the flag is true.
        val labelText = if (booleanResource(R.bool.a)) text.uppercase() else text

        Text(
            text = labelText,
            style = SaltTheme.typography.textStyle6,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
