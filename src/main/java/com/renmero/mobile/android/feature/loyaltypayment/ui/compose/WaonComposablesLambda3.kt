/*
 * Compose preview of LabelValue that pairs a short label with an overlong value, to show how the
 * row handles wide value text.
 */
package com.renmero.mobile.android.feature.loyaltypayment.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun WaonComposablesLambda3() {
    LabelValue(
        label = "Label",
        value = "Very very very very very very very very very long value",
    )
}
