/*
 * Function object that passes the new Boolean value, p1, to the view model's
 * onSavePaymentMethodChanged; PaymentSection passes it as onSavePaymentChanged.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

import com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel.CheckoutSummaryViewModel

internal class SavePaymentMethodChangedHandler(
    private val viewModel: CheckoutSummaryViewModel,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        viewModel.onSavePaymentMethodChanged(p1)
    }
}
