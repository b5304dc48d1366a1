/*
 * Implements NumberFormatter with no dependencies. Money and dates come out as their toString
 * forms, and percents are built by hand.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import com.renmero.mobile.android.lib.instalments.ui.NumberFormatter
import org.joda.money.Money
import org.joda.time.DateTime
import java.util.Locale

class NumberFormatterPreview : NumberFormatter {
    override fun formatMoney(money: Money): String =
        money.toString()

    override fun formatDateTime(dateTime: DateTime): String =
        dateTime.toString()

    /**
     * The input is a fraction, so 0.1234 becomes "12.34%" in a locale that uses a dot.
     */
    override fun formatPercent(fraction: Double): String =
        String.format(Locale.getDefault(), "%.2f%%", fraction * 100)
}
