/*
 * Previews WaonPointsBottomSheet after 80 points have been entered, with a matching -80$ discount
 * on the 150€ order. The callbacks are empty lambdas, so the shown state never changes.
 */
package com.renmero.mobile.android.feature.loyaltypayment.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.renmero.mobile.android.feature.loyaltypayment.model.LoyaltyPaymentViewState

@Preview
@Composable
private fun WaonPointsBottomSheetLambda2() {
    WaonPointsBottomSheet(
        viewState = LoyaltyPaymentViewState(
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
