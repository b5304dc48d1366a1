/*
 * Renders PaymentSection from the default state with withTotalMayChange and then withLoadingState
 * applied, formatting numbers through NumberFormatterPreview and passing no callbacks.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.instalments.checkout.ui.NumberFormatterPreview

object PaymentSectionPreview18 {

    @Composable
    fun renderPreview() {
        PaymentSection(
            state = createDefaultState().withTotalMayChange().withLoadingState(),
            numberFormatter = NumberFormatterPreview(),
        )
    }
}
