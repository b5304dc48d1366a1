/*
 * Function object that passes the checkbox's new Boolean value, p1, to the view model's
 * onSaveCardsCheckboxChanged; PaymentSection passes it as onCheckBoxChanged.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

import com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel.CheckoutSummaryViewModel

internal class SaveCardsCheckboxHandler(
    private val viewModel: CheckoutSummaryViewModel,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        viewModel.onSaveCardsCheckboxChanged(p1)
    }
}
