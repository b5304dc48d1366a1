package com.renmero.mobile.android.feature.basket.ui.split.components

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsSingleCheckoutGroupSummaryKt {
    /**
     * The data comes from sampleGroupSummary(), so this preview changes whenever that helper does.
     */
    @JvmField
    val previewLambda: @Composable (() -> Unit) = {
        SingleCheckoutGroupSummary(
            groupSummary = sampleGroupSummary(),
        )
    }
}
