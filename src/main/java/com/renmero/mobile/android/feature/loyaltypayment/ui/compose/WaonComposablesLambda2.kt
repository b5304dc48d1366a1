/*
 * Compose preview of LabelValue that pairs an overlong label with a short value, to show how the
 * row handles wide label text.
 */
package com.renmero.mobile.android.feature.loyaltypayment.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun WaonComposablesLambda2() {
    LabelValue(
        label = "Very very very very very very very very very long label",
        value = "Value",
    )
}
