/*
 * Renders PaymentSection from the default state with buffer reservation applied and then
 * withCardsPaymentOptions, formatting numbers through NumberFormatterPreview and passing no
 * callbacks.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.instalments.checkout.ui.NumberFormatterPreview

object PaymentSectionPreview6 {

    @Composable
    fun renderPreview() {
        PaymentSection(
            state = createDefaultState().withBufferReservationState().withCardsPaymentOptions(),
            numberFormatter = NumberFormatterPreview(),
        )
    }
}
