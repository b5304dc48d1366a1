/*
 * Previews showRadioIcon with pay now selected and the base radio icon hidden.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun Preview8() {
    showRadioIcon(isPayNowButtonSelected = true, showRadioBaseIcon = false)
}
