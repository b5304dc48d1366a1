/*
 * Function object that forwards a tap to the view model's onAddNewPaymentMethodClicked;
 * PaymentSection passes it as onAddPaymentMethod.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

import com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel.CheckoutSummaryViewModel

internal class AddPaymentMethodClickHandler(
    private val viewModel: CheckoutSummaryViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onAddNewPaymentMethodClicked()
    }
}
