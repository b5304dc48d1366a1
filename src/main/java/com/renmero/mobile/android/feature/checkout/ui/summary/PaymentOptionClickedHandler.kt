/*
 * Function object that forwards a PaymentOptions.Selected value, p1, to the view model's
 * onPaymentOptionClicked; PaymentSection passes it as onToggle.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

import com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel.CheckoutSummaryViewModel
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptions

internal class PaymentOptionClickedHandler(
    private val viewModel: CheckoutSummaryViewModel,
) : (PaymentOptions.Selected) -> Unit {
    override fun invoke(p1: PaymentOptions.Selected) {
        viewModel.onPaymentOptionClicked(p1)
    }
}
