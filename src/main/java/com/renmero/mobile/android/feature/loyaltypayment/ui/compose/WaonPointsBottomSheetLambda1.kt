/*
 * Previews WaonPointsBottomSheet for a 150€ order with a zero discount and no points entered.
 * Every callback is an empty lambda, so typing and button taps change nothing here.
 */
package com.renmero.mobile.android.feature.loyaltypayment.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.renmero.mobile.android.feature.loyaltypayment.model.LoyaltyPaymentViewState

@Preview
@Composable
private fun WaonPointsBottomSheetLambda1() {
    WaonPointsBottomSheet(
        viewState = LoyaltyPaymentViewState(
            orderAmount = "150€",
            orderDiscount = "-0$",
        ),
        onPointsToUseChange = {},
        onClose = {},
        onUsePoints = {},
        onValidatePoints = {},
    )
}
