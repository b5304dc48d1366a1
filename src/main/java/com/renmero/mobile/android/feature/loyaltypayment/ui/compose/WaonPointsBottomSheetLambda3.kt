/*
 * Previews WaonPointsBottomSheet with invalid points input, with no discount applied and an error
 * message resource set. Empty callbacks keep the preview static.
 */
package com.renmero.mobile.android.feature.loyaltypayment.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.renmero.mobile.android.feature.loyalty.R
import com.renmero.mobile.android.feature.loyaltypayment.model.LoyaltyPaymentViewState

@Preview
@Composable
private fun WaonPointsBottomSheetLambda3() {
    WaonPointsBottomSheet(
        viewState = LoyaltyPaymentViewState(
            orderAmount = "150€",
            orderDiscount = "-0$",
            pointsToUse = "text",
            errorMessageRes = R.string.loyalty_points_input_error,
        ),
        onPointsToUseChange = {},
        onClose = {},
        onUsePoints = {},
        onValidatePoints = {},
    )
}
