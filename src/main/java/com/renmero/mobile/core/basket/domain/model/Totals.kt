package com.renmero.mobile.core.basket.domain.model

import com.renmero.mobile.android.core.common.domain.Taxation
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import org.joda.money.Money

/**
 * The sums of a basket or checkout group. [total] is what the customer pays.
 */
data class Totals(
    val total: Money,
    val subTotal: Money,
    val savings: Money,
    val deliveryCost: TaxationMoney?,
    val depositTotal: Money?,
    val taxation: TaxationMoney?,
) {
    // the toolbar's basket button (common/activity/toolbar ToolbarActionsViewModel)
    fun getGrossAmount(): Money = total

    fun getTaxation(): Taxation = taxation?.taxation ?: Taxation.TAX_INCLUDED

    fun getSavingsAmountToDisplay(): Money = savings
}
