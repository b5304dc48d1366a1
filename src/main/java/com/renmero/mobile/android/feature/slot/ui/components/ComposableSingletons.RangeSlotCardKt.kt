/*
 * Holds two composable lambdas that each render RangeSlotCard with the default sampleRangeSlot(),
 * so both draw the same card.
 */
package com.renmero.mobile.android.feature.slot.ui.components

import androidx.compose.runtime.Composable

internal val rangeSlotCardLambda1: @Composable () -> Unit = {
    RangeSlotCard(
        uiModel = sampleRangeSlot(),
    )
}

internal val rangeSlotCardLambda2: @Composable () -> Unit = {
    RangeSlotCard(
        uiModel = sampleRangeSlot(),
    )
}
