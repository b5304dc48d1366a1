/*
 * Renders PaymentSection from the default state with buffer reservation applied and then
 * withSavedPaymentState, formatting numbers through NumberFormatterPreview and passing no
 * callbacks.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.instalments.checkout.ui.NumberFormatterPreview

object PaymentSectionPreview15 {

    @Composable
    fun renderPreview() {
        PaymentSection(
            state = createDefaultState().withBufferReservationState().withSavedPaymentState(),
            numberFormatter = NumberFormatterPreview(),
        )
    }
}
