/*
 * Renders PaymentSection from the default state with buffer reservation and then loading applied,
 * formatting numbers through NumberFormatterPreview and passing no callbacks.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.instalments.checkout.ui.NumberFormatterPreview

object PaymentSectionPreview17 {

    @Composable
    fun renderPreview() {
        PaymentSection(
            state = createDefaultState().withBufferReservationState().withLoadingState(),
            numberFormatter = NumberFormatterPreview(),
        )
    }
}
