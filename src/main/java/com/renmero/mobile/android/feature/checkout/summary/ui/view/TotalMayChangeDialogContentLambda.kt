/*
 * Renders TotalMayChangeDialogContent with a fixed title and explanatory text, giving a
 * self-contained instance of that dialog.
 */
package com.renmero.mobile.android.feature.checkout.summary.ui.view

import androidx.compose.runtime.Composable

/**
 * Sample content for the order total change dialog with a no-op dismiss callback.
 */
internal object TotalMayChangeDialogContentLambda {

    @Composable
    fun Content() {
        // Unlike the reservation sample, this dialog takes no state, only a dismiss callback.
        TotalMayChangeDialogContent(
            title = "Order total changes",
            content = "Your order total can be affected by substitutions or catch weight items. This can sometimes result in an additional charge which will be applied on delivery. In some cases, there may be a reduction in cost and we will automatically refund your payment method with the difference.",
            onDismiss = { }
        )
    }
}
