/*
 * Renders PaymentSection from the default state with buffer reservation, then loading, then an
 * unsaved payment method applied in that chain order, using NumberFormatterPreview for numbers.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.instalments.checkout.ui.NumberFormatterPreview

object PaymentSectionPreview12 {

    @Composable
    fun renderPreview() {
        PaymentSection(
            state = createDefaultState().withBufferReservationState().withLoadingState().withUnsavedPaymentMethod(),
            numberFormatter = NumberFormatterPreview(),
        )
    }
}
