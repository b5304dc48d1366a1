package com.renmero.mobile.android.feature.loyaltypayment.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.renmero.mobile.android.feature.loyalty.R
import com.renmero.mobile.android.feature.loyaltypayment.model.LoyaltyPaymentViewState

/**
 * Non-numeric userInput paired with errorMessageResId shows the input error state. The summary
 * stays at zero because no points are applied.
 */
@Preview
@Composable
private fun WaonPointsBottomSheetLambda3() {
    WaonPointsBottomSheet(
        viewState = LoyaltyPaymentViewState(
            ordersPrice = "150€",
            priceToPay = "120€",
            loyaltyPointsToPaySummary = "-0$",
            userInput = "text",
            errorMessageResId = R.string.loyalty_points_input_error,
        ),
        setPoints = {},
        onClose = {},
        onConfirmed = {},
        actionBadge = {},
    )
}
