/*
 * Carries the summary widget content, an expanded-state event and an external-wallet flag for the
 * summary sheet.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel

import com.renmero.mobile.android.core.util.archcomponents.EventState
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent

data class SummaryState(
    val summary: SummaryWidgetContent,
    val requestExpandedState: EventState<Boolean>,
    val isExternalWallet: Boolean,
) {
    // the names the summary's Compose sheet (SummaryViewContent) reads
    fun summaryContent(): SummaryWidgetContent = summary
    /**
     * Returns isExternalWallet as it is. The place-order name adds no extra condition.
     */
    fun isExternalPlaceOrder(): Boolean = isExternalWallet
    fun eventState(): EventState<Boolean> = requestExpandedState
}
