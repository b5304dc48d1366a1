/*
 * Closed set of two stepper sizes; picking L or S supplies matching progress, text and icon
 * dimensions together, with L larger than S in each.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.progressstepper

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed class ProgressStepperSize(
    internal val progressSize: Dp,
    internal val textSize: ProgressStepperTextSize,
    internal val iconSize: Dp,
) {
    object L : ProgressStepperSize(
        progressSize = 60.dp,
        textSize = ProgressStepperTextSize.L,
        iconSize = 24.dp,
    )

    object S : ProgressStepperSize(
        progressSize = 43.dp,
        textSize = ProgressStepperTextSize.M,
        iconSize = 18.dp,
    )
}
