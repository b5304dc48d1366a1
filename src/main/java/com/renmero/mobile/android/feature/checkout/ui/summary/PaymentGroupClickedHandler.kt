/*
 * Function object that forwards a chosen PaymentType, p1, to the view model's
 * onPaymentGroupClicked; PaymentSection passes it as onSelectPaymentType.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

import com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel.CheckoutSummaryViewModel
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentType

internal class PaymentGroupClickedHandler(
    private val viewModel: CheckoutSummaryViewModel,
) : (PaymentType) -> Unit {
    override fun invoke(p1: PaymentType) {
        viewModel.onPaymentGroupClicked(p1)
    }
}
