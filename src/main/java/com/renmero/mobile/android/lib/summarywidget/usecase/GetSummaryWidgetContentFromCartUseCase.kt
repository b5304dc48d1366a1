package com.renmero.mobile.android.lib.summarywidget.usecase

import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.core.basket.domain.model.Cart

/**
 * The order summary of one checkout group of a cart, with tax notes and subtotals as the feature
 * flags say, or as the caller chooses.
 */
interface GetSummaryWidgetContentFromCartUseCase {

    fun getSummaryWidgetContent(
        group: Cart.CheckoutGroup,
        isSubtotalWidget: Boolean,
        isEligibleForQuickAdd: Boolean,
    ): SummaryWidgetContent

    fun getSummaryWidgetContentWithOptions(
        group: Cart.CheckoutGroup,
        showTaxationLabels: Boolean,
        showSubtotals: Boolean,
        isSubtotalWidget: Boolean,
        isEligibleForQuickAdd: Boolean,
    ): SummaryWidgetContent

    operator fun invoke(
        group: Cart.CheckoutGroup,
        isSubtotalWidget: Boolean,
        isEligibleForQuickAdd: Boolean,
    ): SummaryWidgetContent = getSummaryWidgetContent(group, isSubtotalWidget, isEligibleForQuickAdd)
}
