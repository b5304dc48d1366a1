package com.renmero.mobile.android.lib.instalments.ui

import org.joda.money.Money
import org.joda.time.DateTime

/**
 * Formats the amounts, dates and rates the instalment plans show.
 */
interface NumberFormatter {
    fun formatMoney(money: Money): String
    fun formatDateTime(dateTime: DateTime): String
    fun formatPercent(fraction: Double): String
}
