/*
 * Renders PaymentSection from the default state chained through withTotalMayChange,
 * withBufferReservationState and withLoadingState, formatting numbers through
 * NumberFormatterPreview and passing no callbacks.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.instalments.checkout.ui.NumberFormatterPreview

object PaymentSectionPreview2 {

    @Composable
    fun renderPreview() {
        PaymentSection(
            state = createDefaultState().withTotalMayChange().withBufferReservationState().withLoadingState(),
            numberFormatter = NumberFormatterPreview(),
        )
    }
}
