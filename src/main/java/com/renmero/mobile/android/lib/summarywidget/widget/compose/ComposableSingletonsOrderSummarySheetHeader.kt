/*
 * Holds one composable lambda that renders OrderSummarySheetHeader with a hide handler that does
 * nothing, so tapping hide has no effect.
 */
package com.renmero.mobile.android.lib.summarywidget.widget.compose

import androidx.compose.runtime.Composable

@Suppress("detekt.UnderscoresInNumericLiterals", "detekt.UnreachableCode")
internal object ComposableSingletonsOrderSummarySheetHeaderKt {

    @Suppress("detekt.LongMethod")
    val lambda1: @Composable () -> Unit = {
        OrderSummarySheetHeader(
            onHideClick = { }
        )
    }
}
