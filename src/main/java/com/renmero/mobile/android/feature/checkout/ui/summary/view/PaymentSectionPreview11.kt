/*
 * Renders PaymentSection with only withBufferReservationState applied to the default state and a
 * NumberFormatterPreview formatter; no callbacks are passed.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.instalments.checkout.ui.NumberFormatterPreview

object PaymentSectionPreview11 {

    @Composable
    fun renderPreview() {
        PaymentSection(
            state = createDefaultState().withBufferReservationState(),
            numberFormatter = NumberFormatterPreview(),
        )
    }
}
