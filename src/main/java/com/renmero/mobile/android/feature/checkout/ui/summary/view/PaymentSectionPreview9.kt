/*
 * Renders PaymentSection from the default state chained through withTotalMayChange,
 * withLoadingState and then withSelectedPaymentType set to CASH_ON_DELIVERY, formatting numbers
 * with NumberFormatterPreview and passing no callbacks.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.instalments.checkout.ui.NumberFormatterPreview
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentType

object PaymentSectionPreview9 {

    @Composable
    fun renderPreview() {
        PaymentSection(
            state = createDefaultState().withTotalMayChange().withLoadingState()
                .withSelectedPaymentType(PaymentType.CASH_ON_DELIVERY),
            numberFormatter = NumberFormatterPreview(),
        )
    }
}
