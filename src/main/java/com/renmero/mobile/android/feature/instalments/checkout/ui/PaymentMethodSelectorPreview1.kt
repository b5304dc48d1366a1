/*
 * Renders PaymentMethodSelector in the Compose preview with three options, from
 * payNowSecondaryOption, cashOnDeliveryOption and otherOption, with PAY_NOW selected and a preview
 * number formatter.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentType

@Preview
@Composable
private fun Preview1() {
    PaymentMethodSelector(
        list = listOf(
            payNowSecondaryOption(),
            cashOnDeliveryOption(),
            otherOption()
        ),
        numberFormatter = NumberFormatterPreview(),
        selectedType = PaymentType.PAY_NOW
    )
}
