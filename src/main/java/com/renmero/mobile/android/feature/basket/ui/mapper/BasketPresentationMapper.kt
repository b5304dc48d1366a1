package com.renmero.mobile.android.feature.basket.ui.mapper

import android.content.res.Resources
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.util.TaxPresentationFormatter
import com.renmero.mobile.feature.basket.R
import org.joda.money.Money
import javax.inject.Inject

/** The basket's notices: what a group below the minimum spend still needs before it can be checked out. */
class BasketPresentationMapper @Inject constructor(
    private val resources: Resources,
    private val moneyFormatter: MoneyPresentationFormatter,
    private val taxFormatter: TaxPresentationFormatter,
) {

    /**
     * The minimum (with its tax note when tax notes are on) and the amount still missing; with sub-totals on, the
     * minimum is said to apply to the sub-total.
     */
    fun mapBelowMinimumSpendMessage(
        isTaxNotesEnabled: Boolean,
        isSubTotalsEnabled: Boolean,
        minimumCheckoutThreshold: TaxationMoney,
        remainingAmountToThreshold: Money,
    ): String {
        val minimum = listOfNotNull(
            moneyFormatter.format(minimumCheckoutThreshold.money),
            taxFormatter.format(isTaxNotesEnabled, minimumCheckoutThreshold.taxation),
        ).joinToString(" ")
        val message = if (isSubTotalsEnabled) R.string.basket_below_minimum_subtotal else R.string.basket_below_minimum
        return resources.getString(message, minimum, moneyFormatter.format(remainingAmountToThreshold))
    }
}
