/*
 * Adapts the app's money, date and percent presentation formatters to the NumberFormatter
 * interface that the instalments library calls. Each override forwards to exactly one injected
 * formatter, so the library's screens show values with the app's formatting.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.datamodel.PercentPresentationFormatter
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.lib.instalments.ui.NumberFormatter
import org.joda.money.Money
import org.joda.time.DateTime

class NumberFormatterImpl(
    private val moneyPresentationFormatter: MoneyPresentationFormatter,
    private val dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
    private val percentPresentationFormatter: PercentPresentationFormatter
) : NumberFormatter {

    override fun formatMoney(money: Money): String =
        moneyPresentationFormatter.format(money)

    /**
     * Every date uses the FUTURE_SHORT style, whatever the DateTime holds.
     */
    override fun formatDateTime(dateTime: DateTime): String =
        dateAndTimePresentationFormatter.formatDate(dateTime, DateAndTimePresentationFormatter.DateFormat.FUTURE_SHORT)

    // Two fraction digits, minimum and maximum
    override fun formatPercent(fraction: Double): String =
        percentPresentationFormatter.format(fraction, 2, 2)
}
