/*
 * Holds one composable lambda that renders ThreeDaysSlotsFlipper with no arguments.
 */
package com.renmero.mobile.android.feature.slot.ui.components

import androidx.compose.runtime.Composable

internal val threeDaysSlotsFlipperLambda: @Composable () -> Unit = {
    ThreeDaysSlotsFlipper()
}
