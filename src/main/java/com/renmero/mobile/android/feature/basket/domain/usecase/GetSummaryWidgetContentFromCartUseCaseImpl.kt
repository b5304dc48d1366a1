/*
 * Builds summary widget content for one checkout group of the cart and hands the work to the base
 * class's createSummaryWidgetContent. It sums item quantities across the group's products, passes
 * the group totals, and adds tax details only when the group has taxes. There are two entry points
 * that share that path. getSummaryWidgetContent reads the TAX_NOTES and SUB_TOTALS feature flags
 * on each call, while getSummaryWidgetContentWithOptions takes those two switches from its caller.
 */
package com.renmero.mobile.android.feature.basket.domain.usecase

import android.content.res.Resources
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.TaxDetails
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.TaxPresentationFormatter
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.lib.summarywidget.usecase.BaseGetSummaryWidgetUseCase
import com.renmero.mobile.android.lib.summarywidget.usecase.GetSummaryWidgetContentFromCartUseCase
import com.renmero.mobile.core.basket.domain.model.Cart

internal class GetSummaryWidgetContentFromCartUseCaseImpl(
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val config: Config,
    taxPresentationFormatter: TaxPresentationFormatter,
    moneyFormatter: MoneyPresentationFormatter,
    resources: Resources,
) : GetSummaryWidgetContentFromCartUseCase,
    BaseGetSummaryWidgetUseCase(
        taxPresentationFormatter = taxPresentationFormatter,
        moneyFormatter = moneyFormatter,
        resources = resources,
    ) {
    override fun getSummaryWidgetContent(
        group: Cart.CheckoutGroup,
        isSubtotalWidget: Boolean,
        isEligibleForQuickAdd: Boolean,
    ): SummaryWidgetContent {
        // Both flags are read on every call, so a flag change applies to the next widget built
        // rather than being fixed at construction.
        val isTaxNotesEnabled = isFeatureEnabled.isEnabled(FeatureFlag.TAX_NOTES)
        val subTotalsEnabled = isFeatureEnabled.isEnabled(FeatureFlag.SUB_TOTALS)
        return createSummaryWidgetContent(
            itemCount = group.products.sumOf { it.basketInfo.itemQuantity },
            totals = group.totals,
            taxDetails = getTaxDetails(group),
            isSubtotalWidget = isSubtotalWidget,
            isTaxNotesEnabled = isTaxNotesEnabled,
            subTotalsEnabled = subTotalsEnabled,
        )
    }

    override fun getSummaryWidgetContentWithOptions(
        group: Cart.CheckoutGroup,
        showTaxationLabels: Boolean,
        showSubtotals: Boolean,
        isSubtotalWidget: Boolean,
        isEligibleForQuickAdd: Boolean,
    ): SummaryWidgetContent {
        // This takes the same path as getSummaryWidgetContent, except that showTaxationLabels and
        // showSubtotals replace the two feature flag lookups.
        return createSummaryWidgetContent(
            itemCount = group.products.sumOf { it.basketInfo.itemQuantity },
            totals = group.totals,
            taxDetails = getTaxDetails(group),
            isSubtotalWidget = isSubtotalWidget,
            isTaxNotesEnabled = showTaxationLabels,
            subTotalsEnabled = showSubtotals,
        )
    }

    private fun getSavingInfoBannerText(): String? {
        return if (isFeatureEnabled.isEnabled(FeatureFlag.SAVING_INFO_BANNER)) {
            config.savingInfoBannerText.ifEmpty { null }
        } else {
            null
        }
    }

    /**
     * Returns null when the group has no tax entries. Otherwise it flattens every entry's detail
     * taxes into one list next to the subtotal, so two entries holding 1 and 2 taxes yield a list
     * of 3.
     */
    private fun getTaxDetails(group: Cart.CheckoutGroup): TaxDetails? {
        return if (group.taxes.isNotEmpty()) {
            TaxDetails(
                subTotal = group.totals.subTotal,
                taxes = group.taxes.flatMap { it.details.taxes },
            )
        } else {
            null
        }
    }
}
