/*
 * Turns an order's details into summary widget content. It reads the tax-notes and sub-totals
 * feature flags and passes the order's prices, allowances, delivery prices, payment fees, tips and
 * tax amounts to the shared builder in the base use case. The formatters and resources go only to
 * the base class; this class keeps just the feature flag checker.
 */
package com.renmero.mobile.android.feature.orderdetails.usecase

import android.content.res.Resources
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.TaxPresentationFormatter
import com.renmero.mobile.android.lib.order.domain.model.OrderDetails
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.lib.summarywidget.usecase.BaseGetSummaryWidgetUseCase
import javax.inject.Inject

public class GetSummaryWidgetContentFromOrderDetailsUseCase @Inject constructor(
  private val isFeatureEnabled: IsFeatureEnabledUseCase,
  taxPresentationFormatter: TaxPresentationFormatter,
  moneyFormatter: MoneyPresentationFormatter,
  resources: Resources,
) : BaseGetSummaryWidgetUseCase(taxPresentationFormatter, moneyFormatter, resources) {

  operator fun invoke(orderDetails: OrderDetails): SummaryWidgetContent {
    // Both flags are read on every call, so a flag change takes effect the next time the use case
    // is invoked.
    val isTaxNotesEnabled = isFeatureEnabled(FeatureFlag.TAX_NOTES)
    val isSubTotalsEnabled = isFeatureEnabled(FeatureFlag.SUB_TOTALS)
    // The two unnamed false values fill the eighth and ninth parameters of
    // getSummaryWidgetContent. Kotlin allows positional arguments after named ones only when every
    // earlier argument is in its own position.
    return getSummaryWidgetContent(
      container = orderDetails.orderPrices.total.totalGross,
      allowancesAndIncentives = orderDetails.orderPrices.allowancesAndIncentives,
      deliveryPrices = orderDetails.deliveryPrices,
      paymentFees = orderDetails.paymentFees,
      tips = orderDetails.orderPrices.tips.amount,
      productsAndFeesDetails = orderDetails.orderPrices.total.productsAndFeesDetails,
      taxAmounts = orderDetails.taxAmounts,
      false,
      false,
      isTaxNotesEnabled = isTaxNotesEnabled,
      isSubTotalsEnabled = isSubTotalsEnabled
    )
  }
}
