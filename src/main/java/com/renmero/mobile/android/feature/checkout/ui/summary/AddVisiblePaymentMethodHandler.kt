/*
 * Function object that passes a saved payment method, received as p1, to the view model's
 * addVisiblePaymentMethod; PaymentSection passes it as onInfoClick.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

import com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel.CheckoutSummaryViewModel
import com.renmero.mobile.android.lib.payment.model.PaymentMethod

internal class AddVisiblePaymentMethodHandler(
    private val viewModel: CheckoutSummaryViewModel,
) : (PaymentMethod.Saved) -> Unit {
    override fun invoke(p1: PaymentMethod.Saved) {
        viewModel.addVisiblePaymentMethod(p1)
    }
}
