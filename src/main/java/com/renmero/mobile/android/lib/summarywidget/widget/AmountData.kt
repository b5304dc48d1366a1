package com.renmero.mobile.android.lib.summarywidget.widget

/**
 * The formatted amount of a summary line; [highlighted] amounts are drawn in the highlight colour.
 */
data class AmountData(
    val text: String,
    val highlighted: Boolean = false,
)
