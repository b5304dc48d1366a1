/*
 * Renders PaymentSection from the default state chained through buffer reservation, loading and
 * withLoyalty, formatting numbers through NumberFormatterPreview and passing no callbacks.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.instalments.checkout.ui.NumberFormatterPreview

object PaymentSectionPreview5 {

    @Composable
    fun renderPreview() {
        PaymentSection(
            state = createDefaultState().withBufferReservationState().withLoadingState().withLoyalty(),
            numberFormatter = NumberFormatterPreview(),
        )
    }
}
