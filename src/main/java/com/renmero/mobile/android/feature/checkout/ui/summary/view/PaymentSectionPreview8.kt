/*
 * Renders PaymentSection from the default state chained through withTotalMayChange,
 * withLoadingState, withSelectedPaymentType set to PAY_NOW and a second withLoadingState, so the
 * last loading call acts on the already selected type.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.instalments.checkout.ui.NumberFormatterPreview
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentType

object PaymentSectionPreview8 {

    @Composable
    fun renderPreview() {
        PaymentSection(
            state = createDefaultState().withTotalMayChange().withLoadingState()
                .withSelectedPaymentType(PaymentType.PAY_NOW)
                .withLoadingState(),
            numberFormatter = NumberFormatterPreview(),
        )
    }
}
