/*
 * Renders PaymentSection from the default state chained through buffer reservation, two saved
 * payment methods, an unsaved payment method and finally loading, with NumberFormatterPreview
 * formatting numbers and no callbacks passed.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.instalments.checkout.ui.NumberFormatterPreview

object PaymentSectionPreview16 {

    @Composable
    fun renderPreview() {
        PaymentSection(
            state = createDefaultState().withBufferReservationState().withTwoSavedPaymentMethods()
                .withUnsavedPaymentMethod().withLoadingState(),
            numberFormatter = NumberFormatterPreview(),
        )
    }
}
