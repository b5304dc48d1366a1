package com.renmero.mobile.android.lib.summarywidget.widget

import android.content.res.Resources
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.Tax
import com.renmero.mobile.android.lib.summarywidget.R
import com.renmero.mobile.android.lib.summarywidget.widget.compose.formatTax
import javax.inject.Inject
import org.joda.money.Money

/**
 * Texts of the tax rows: the subtotal label, each tax as "name rate%", and amounts in the app's
 * money format.
 */
internal class TaxPresentationMapper @Inject constructor(
    private val resources: Resources,
    private val moneyPresentationFormatter: MoneyPresentationFormatter,
) {
    fun subTotalLabel(): String = resources.getString(R.string.summary_widget_total)

    fun taxLabel(tax: Tax): String = tax.formatTax()

    fun formatAmount(amount: Money): String = moneyPresentationFormatter.format(amount)
}
