/*
 * Stores one composable lambda, built once through composableLambdaInstance, that shows
 * FailedPaymentsAlertBanner with a fixed message and a click handler that does nothing.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsFailedPaymentsAlertKt {
    @JvmField
    var lambda1: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -618628198,
            false,
            @Composable {
                FailedPaymentsAlertBanner(failedPaymentsMessage = "Failed payments", onFailedPaymentClicked = {})
            },
        )
}
