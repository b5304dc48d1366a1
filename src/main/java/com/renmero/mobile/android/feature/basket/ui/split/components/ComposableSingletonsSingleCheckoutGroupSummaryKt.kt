/*
 * Provides one preview lambda that renders GroupSummary with a fixed formatted total.
 */
package com.renmero.mobile.android.feature.basket.ui.split.components

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetTotalPrice

/**
 * Unlike the group summary preview, this one passes no title resource, so the preview does no
 * string lookup.
 */
@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsSingleCheckoutGroupSummaryKt {
    /**
     * A fixed total with no additional information.
     */
    @JvmField
    val previewLambda: @Composable (() -> Unit) = {
        GroupSummary(
            totalPrice = SummaryWidgetTotalPrice(formattedPrice = "4.04€"),
        )
    }
}
