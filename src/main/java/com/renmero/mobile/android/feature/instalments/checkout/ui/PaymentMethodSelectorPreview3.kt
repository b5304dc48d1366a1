/*
 * Previews PaymentMethodSelector with the pay-now and instalments options, PAYMENTS_INSTALMENTS
 * selected, and the save-cards arguments left at their defaults.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentType

@Preview
@Composable
private fun Preview3() {
    PaymentMethodSelector(
        list = listOf(
            payNowBareOption(),
            installmentsOption()
        ),
        numberFormatter = NumberFormatterPreview(),
        selectedType = PaymentType.PAYMENTS_INSTALMENTS
    )
}
