package com.renmero.mobile.android.feature.loyaltypayment.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.renmero.mobile.android.feature.loyaltypayment.model.LoyaltyPaymentViewState

/**
 * Same 80-point input as the second sheet preview, but with isConfirmEnabled set true, so the
 * sheet is ready to confirm.
 */
@Preview
@Composable
private fun WaonPointsBottomSheetLambda4() {
    WaonPointsBottomSheet(
        viewState = LoyaltyPaymentViewState(
            isConfirmEnabled = true,
            ordersPrice = "150€",
            priceToPay = "120€",
            loyaltyPointsToPaySummary = "-80$",
            userInput = "80",
        ),
        setPoints = {},
        onClose = {},
        onConfirmed = {},
        actionBadge = {},
    )
}
