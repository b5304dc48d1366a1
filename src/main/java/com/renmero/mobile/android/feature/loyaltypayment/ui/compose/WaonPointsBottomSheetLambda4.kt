/*
 * Previews WaonPointsBottomSheet with 80 points entered, a -80$ discount and using points enabled.
 * Empty callbacks keep the preview static.
 */
package com.renmero.mobile.android.feature.loyaltypayment.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.renmero.mobile.android.feature.loyaltypayment.model.LoyaltyPaymentViewState

@Preview
@Composable
private fun WaonPointsBottomSheetLambda4() {
    WaonPointsBottomSheet(
        viewState = LoyaltyPaymentViewState(
            isUsePointsEnabled = true,
            orderAmount = "150€",
            orderDiscount = "-80$",
            pointsToUse = "80",
        ),
        onPointsToUseChange = {},
        onClose = {},
        onUsePoints = {},
        onValidatePoints = {},
    )
}
