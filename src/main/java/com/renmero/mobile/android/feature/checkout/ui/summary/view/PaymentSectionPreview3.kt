/*
 * Renders PaymentSection from the default state with buffer reservation applied and then
 * withLoadingState called twice in a row, formatting numbers through NumberFormatterPreview.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.instalments.checkout.ui.NumberFormatterPreview

object PaymentSectionPreview3 {

    @Composable
    fun renderPreview() {
        PaymentSection(
            state = createDefaultState().withBufferReservationState().withLoadingState().withLoadingState(),
            numberFormatter = NumberFormatterPreview(),
        )
    }
}
