/*
 * Renders PaymentSection from the default state with buffer reservation applied and then
 * withSavedPaymentMethodsNoDefault, formatting numbers through NumberFormatterPreview and passing
 * no callbacks.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.instalments.checkout.ui.NumberFormatterPreview

object PaymentSectionPreview13 {

    @Composable
    fun renderPreview() {
        PaymentSection(
            state = createDefaultState().withBufferReservationState().withSavedPaymentMethodsNoDefault(),
            numberFormatter = NumberFormatterPreview(),
        )
    }
}
