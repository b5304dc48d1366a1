package com.renmero.mobile.android.feature.basket.ui.split.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetTotalPrice
import com.renmero.mobile.feature.basket.R

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsGroupSummaryKt {

    /**
     * The price is a fixed display string rather than a computed one; only the title is read
     * from resources.
     */
    @JvmField
    val previewLambda: @Composable (() -> Unit) = {
        GroupSummary(
            totalPrice = SummaryWidgetTotalPrice(
                formattedPrice = "40.20$",
                additionalInfo = stringResource(R.string.group_summary_total_title),
            ),
        )
    }
}
