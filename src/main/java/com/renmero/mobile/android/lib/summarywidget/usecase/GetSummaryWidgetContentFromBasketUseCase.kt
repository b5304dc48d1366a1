package com.renmero.mobile.android.lib.summarywidget.usecase

import android.content.Context
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.TaxPresentationFormatter
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.core.basket.domain.model.Basket
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The order summary of a basket: its items, deposit, savings, vouchers and delivery, and the total
 * to pay. With split checkout the active group's sums ([Basket.splitTotals]) are shown. The subtotal
 * widget of the basket and checkout screens shows an estimated total, as does a basket whose total
 * may still change (weighed products).
 */
class GetSummaryWidgetContentFromBasketUseCase @Inject constructor(
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    taxPresentationFormatter: TaxPresentationFormatter,
    moneyFormatter: MoneyPresentationFormatter,
    @ApplicationContext context: Context,
) : BaseGetSummaryWidgetUseCase(taxPresentationFormatter, moneyFormatter, context.resources) {

    /**
     * The flags are read on every call, so a flag change shows in the next content built.
     */
    operator fun invoke(basket: Basket, isSubtotalWidget: Boolean): SummaryWidgetContent {
        val isTaxNotesEnabled = isFeatureEnabled.isEnabled(FeatureFlag.TAX_NOTES)
        val isSubTotalsEnabled = isFeatureEnabled.isEnabled(FeatureFlag.SUB_TOTALS)
        val totals = basket.splitTotals ?: basket.totals
        val taxation = totals.taxation?.taxation
        val primaryLines = listOfNotNull(
            itemsLine(basket.items.sumOf { it.quantity }, totals.subTotal, taxation, isTaxNotesEnabled)
                .takeIf { isSubTotalsEnabled },
            depositLine(totals.depositTotal),
            savingsLine(totals.savings),
            vouchersLine(basket.vouchers.map { it.savings }),
            deliveryLine(totals.deliveryCost, isTaxNotesEnabled),
        )
        return SummaryWidgetContent(
            totalPrice = totalPrice(
                total = totals.total,
                taxation = taxation,
                isTaxNotesEnabled = isTaxNotesEnabled,
                isEstimated = isSubtotalWidget || basket.totalMayChange != null,
            ),
            primaryLines = primaryLines,
        )
    }
}
