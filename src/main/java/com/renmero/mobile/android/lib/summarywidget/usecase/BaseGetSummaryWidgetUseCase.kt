package com.renmero.mobile.android.lib.summarywidget.usecase

import android.content.res.Resources
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.Taxation
import com.renmero.mobile.android.core.common.domain.model.OrderSummaryLine
import com.renmero.mobile.android.core.common.domain.model.TaxDetails
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.util.TaxPresentationFormatter
import com.renmero.mobile.android.lib.order.domain.model.OrderPrices
import com.renmero.mobile.android.lib.summarywidget.R
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetTotalPrice
import com.renmero.mobile.core.basket.domain.model.Totals
import org.joda.money.Money

/**
 * What the summary-widget use cases share: the summary lines of an order's sums and its total.
 * A charge line carries its amount as it is; a saving line carries the amount saved, as a positive
 * amount (the widget shows it negated). Lines of nothing (zero or absent amounts) are left out.
 */
abstract class BaseGetSummaryWidgetUseCase(
    private val taxPresentationFormatter: TaxPresentationFormatter,
    private val moneyFormatter: MoneyPresentationFormatter,
    private val resources: Resources,
) {

    protected fun itemsLine(
        itemCount: Int,
        subTotal: Money,
        taxation: Taxation?,
        isTaxNotesEnabled: Boolean,
    ): OrderSummaryLine = OrderSummaryLine(
        label = resources.getQuantityString(R.plurals.summary_widget_items, itemCount, itemCount),
        note = taxPresentationFormatter.format(isTaxNotesEnabled, taxation),
        amount = subTotal,
        type = OrderSummaryLine.Type.Charge,
        subType = OrderSummaryLine.SubType.Items,
    )

    protected fun savingsLine(savings: Money?): OrderSummaryLine? =
        savingLine(R.string.summary_widget_savings, savings, OrderSummaryLine.SubType.Savings)

    protected fun vouchersLine(voucherSavings: List<Money>): OrderSummaryLine? =
        voucherSavings.map { it.abs() }.reduceOrNull { sum, saving -> sum.plus(saving) }
            ?.let { savingLine(R.string.summary_widget_vouchers, it, OrderSummaryLine.SubType.Vouchers) }

    /**
     * A free delivery is still shown, at zero; a delivery not yet known is not.
     */
    protected fun deliveryLine(deliveryCost: TaxationMoney?, isTaxNotesEnabled: Boolean): OrderSummaryLine? =
        deliveryCost?.let {
            OrderSummaryLine(
                label = resources.getString(R.string.summary_widget_delivery),
                note = taxPresentationFormatter.format(isTaxNotesEnabled, it.taxation),
                amount = it.money,
                type = OrderSummaryLine.Type.Charge,
                subType = OrderSummaryLine.SubType.Delivery,
            )
        }

    protected fun depositLine(depositTotal: Money?): OrderSummaryLine? =
        depositTotal?.takeIf { it.isPositive }?.let {
            OrderSummaryLine(
                label = resources.getString(R.string.summary_widget_deposit),
                note = null,
                amount = it,
                type = OrderSummaryLine.Type.Charge,
                subType = OrderSummaryLine.SubType.Regular,
            )
        }

    protected fun totalPrice(
        total: Money,
        taxation: Taxation?,
        isTaxNotesEnabled: Boolean,
        isEstimated: Boolean,
    ): SummaryWidgetTotalPrice = SummaryWidgetTotalPrice(
        formattedPrice = moneyFormatter.format(total),
        additionalInfo = taxPresentationFormatter.format(isTaxNotesEnabled, taxation),
        isEstimated = isEstimated,
        amount = total,
    )

    /**
     * The summary of a placed order's sums: its items (with subtotals on), deposit, savings, the
     * allowances and incentives taken off, delivery, payment fees and tips, above the total the
     * order came to ([container]). A subtotal widget, or a total that may still change, shows it
     * as estimated.
     */
    protected fun getSummaryWidgetContent(
        container: Money,
        allowancesAndIncentives: List<OrderPrices.AllowanceOrIncentive>,
        deliveryPrices: TaxationMoney?,
        paymentFees: Money?,
        tips: Money?,
        productsAndFeesDetails: OrderPrices.ProductsAndFeesDetails,
        taxAmounts: TaxDetails?,
        isSubtotalWidget: Boolean,
        isTotalMayChange: Boolean,
        isTaxNotesEnabled: Boolean,
        isSubTotalsEnabled: Boolean,
    ): SummaryWidgetContent {
        val primaryLines = listOfNotNull(
            itemsLine(productsAndFeesDetails.itemCount, productsAndFeesDetails.subTotal, null, isTaxNotesEnabled)
                .takeIf { isSubTotalsEnabled },
            depositLine(productsAndFeesDetails.depositTotal),
            savingsLine(productsAndFeesDetails.savings),
            vouchersLine(allowancesAndIncentives.map { it.amount }),
            deliveryLine(deliveryPrices, isTaxNotesEnabled),
            chargeLine(R.string.summary_widget_payment_fees, paymentFees),
            chargeLine(R.string.summary_widget_tips, tips),
        )
        return SummaryWidgetContent(
            totalPrice = totalPrice(
                total = container,
                taxation = null,
                isTaxNotesEnabled = isTaxNotesEnabled,
                isEstimated = isSubtotalWidget || isTotalMayChange,
            ),
            primaryLines = primaryLines,
            taxDetails = taxAmounts,
        )
    }

    private fun chargeLine(label: Int, amount: Money?): OrderSummaryLine? =
        amount?.takeIf { it.isPositive }?.let {
            OrderSummaryLine(
                label = resources.getString(label),
                note = null,
                amount = it,
                type = OrderSummaryLine.Type.Charge,
                subType = OrderSummaryLine.SubType.Regular,
            )
        }

    /**
     * The summary of one checkout group of a cart: its items (with subtotals on), deposit, savings
     * and delivery above its total, and its taxes. A subtotal widget shows the total as estimated.
     */
    protected fun createSummaryWidgetContent(
        itemCount: Int,
        totals: Totals,
        taxDetails: TaxDetails?,
        isSubtotalWidget: Boolean,
        isTaxNotesEnabled: Boolean,
        subTotalsEnabled: Boolean,
    ): SummaryWidgetContent {
        val taxation = totals.taxation?.taxation
        return SummaryWidgetContent(
            totalPrice = totalPrice(
                total = totals.total,
                taxation = taxation,
                isTaxNotesEnabled = isTaxNotesEnabled,
                isEstimated = isSubtotalWidget,
            ),
            primaryLines = listOfNotNull(
                itemsLine(itemCount, totals.subTotal, taxation, isTaxNotesEnabled).takeIf { subTotalsEnabled },
                depositLine(totals.depositTotal),
                savingsLine(totals.savings),
                deliveryLine(totals.deliveryCost, isTaxNotesEnabled),
            ),
            taxDetails = taxDetails,
        )
    }

    private fun savingLine(label: Int, amount: Money?, subType: OrderSummaryLine.SubType): OrderSummaryLine? =
        amount?.abs()?.takeIf { it.isPositive }?.let {
            OrderSummaryLine(
                label = resources.getString(label),
                note = null,
                amount = it,
                type = OrderSummaryLine.Type.Saving,
                subType = subType,
            )
        }
}
