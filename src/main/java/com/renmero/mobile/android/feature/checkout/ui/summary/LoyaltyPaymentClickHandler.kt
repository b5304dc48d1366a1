/*
 * Function object that forwards a tap to the view model's onLoyaltyPaymentButtonClicked;
 * PaymentSection passes it as onRedeemLoyaltyPayment.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

import com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel.CheckoutSummaryViewModel

internal class LoyaltyPaymentClickHandler(
    private val viewModel: CheckoutSummaryViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onLoyaltyPaymentButtonClicked()
    }
}
