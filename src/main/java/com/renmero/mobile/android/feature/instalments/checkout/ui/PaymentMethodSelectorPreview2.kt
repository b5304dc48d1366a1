/*
 * Previews PaymentMethodSelector with a pay-now and an instalments option and PAY_NOW selected,
 * using the preview number formatter.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentType

@Preview
@Composable
private fun Preview2() {
    // showSaveCards is true while saveCardsChecked is false, so the save-cards control appears
    // unticked, and a URL string is passed as its text.
    PaymentMethodSelector(
        list = listOf(
            payNowBareOption(),
            installmentsOption()
        ),
        showSaveCards = true,
        saveCardsChecked = false,
        saveCardsText = "http://policydetails.com",
        numberFormatter = NumberFormatterPreview(),
        selectedType = PaymentType.PAY_NOW
    )
}
