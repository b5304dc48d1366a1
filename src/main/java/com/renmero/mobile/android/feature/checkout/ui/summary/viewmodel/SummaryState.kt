package com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel

import com.renmero.mobile.android.core.util.archcomponents.EventState
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent

/**
 * Unlike SummaryBasketInfo, requestExpandedState has no default and must always be passed.
 */
data class SummaryState(
    val summary: SummaryWidgetContent,
    val requestExpandedState: EventState,
    val isExternalWallet: Boolean,
)
