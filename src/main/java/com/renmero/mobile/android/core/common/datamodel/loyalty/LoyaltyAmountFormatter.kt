package com.renmero.mobile.android.core.common.datamodel.loyalty

import android.content.res.Resources
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import javax.inject.Inject

/**
 * Writes a loyalty amount the way its display type asks: as its money worth, or as its units.
 */
class LoyaltyAmountFormatter @Inject constructor(
    private val resources: Resources,
    private val moneyFormatter: MoneyPresentationFormatter,
) {

    fun format(amount: LoyaltyAmount): CharSequence = when (amount.displayType) {
        LoyaltyDisplayType.MONEY -> moneyFormatter.format(amount.amount)
        LoyaltyDisplayType.UNITS -> resources.getQuantityString(R.plurals.loyalty_units, amount.unitsAmount, amount.unitsAmount)
    }
}
