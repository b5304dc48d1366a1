/*
 * Renders PaymentSection from the default state chained through buffer reservation, loading and
 * withWaonLoyaltyPayment, formatting numbers through NumberFormatterPreview and passing no
 * callbacks.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.instalments.checkout.ui.NumberFormatterPreview

object PaymentSectionPreview4 {

    @Composable
    fun renderPreview() {
        PaymentSection(
            state = createDefaultState().withBufferReservationState().withLoadingState().withWaonLoyaltyPayment(),
            numberFormatter = NumberFormatterPreview(),
        )
    }
}
