/*
 * Draws a full-width row of three equal-width secondary-light buttons, each with its own text and
 * icon resource, and forwards each click to its matching callback. Only the outer two buttons take
 * an enabled flag, and the middle button is never given a disabled argument.
 */
package com.renmero.mobile.android.feature.slot.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.feature.slot.R

/**
 * Each enabled flag is inverted into SaltButton's disabled argument, so the default true leaves
 * both outer buttons active.
 */
@Composable
@Suppress("LongParameterList")
fun ThreeDaysSlotsFlipper(
    modifier: Modifier = Modifier,
    isFirstEnabled: Boolean = true,
    isThirdEnabled: Boolean = true,
    onFirstAction: () -> Unit = ::ignoreFirstAction,
    onSecondAction: () -> Unit = ::ignoreSecondAction,
    onThirdAction: () -> Unit = ::ignoreThirdAction,
) {
    // Every button has weight(1f), so they split what remains after the two 10dp gaps. For
    // example, at 320dp wide each button gets (320 - 20) / 3 = 100dp.
    Row(
       modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(itemSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        SaltButton(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.slots_flipper_first_button),
            type = secondaryLightType,
            icon = R.drawable.ic_slots_flipper_first,
            disabled = isFirstEnabled.not(),
            onClick = onFirstAction,
        )
        SaltButton(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.slots_flipper_second_button),
            type = secondaryLightType,
            icon = R.drawable.ic_slots_flipper_second,
            onClick = onSecondAction,
        )
        SaltButton(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.slots_flipper_third_button),
            type = secondaryLightType,
            icon = R.drawable.ic_slots_flipper_third,
            disabled = isThirdEnabled.not(),
            onClick = onThirdAction,
        )
    }
}

private val itemSpacing = 10.dp
private val secondaryLightType = SaltButtonType.SecondaryLight

/**
 * These empty defaults let a caller omit any handler, and a tap on that button then does nothing.
 */
private fun ignoreFirstAction() {
}

private fun ignoreSecondAction() {
}

private fun ignoreThirdAction() {
}
