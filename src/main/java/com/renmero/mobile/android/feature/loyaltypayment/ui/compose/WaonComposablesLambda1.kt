/*
 * Renders LabelValue with a short label and short value as a Compose design-time preview.
 */
package com.renmero.mobile.android.feature.loyaltypayment.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun WaonComposablesLambda1() {
    LabelValue(
        label = "Label",
        value = "Value",
    )
}
