package com.renmero.mobile.android.lib.instalments.ui

import org.joda.money.Money
import org.joda.time.DateTime
import java.math.BigDecimal

/**
 * Formats the amounts, dates and rates the instalment plans show.
 */
interface NumberFormatter {
    fun formatMoney(money: Money): String
    fun formatDateTime(dateTime: DateTime): String
    fun formatPercent(fraction: Double): String

    // the names the plan views call: a price, a fee fraction and an interest rate fraction
    fun formatPrice(money: Money): String = formatMoney(money)
    fun formatPercentage(fraction: Double): String = formatPercent(fraction)
    fun formatRate(rate: BigDecimal): String = formatPercent(rate.toDouble())
}
