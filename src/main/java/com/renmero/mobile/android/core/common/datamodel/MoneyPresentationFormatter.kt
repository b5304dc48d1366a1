/*
 * Each call builds a new NumberFormat in the locale the provider gives at that moment, so no
 * formatter state is shared between calls and a locale change shows on the next call. The money's
 * currency sets the symbol and a fixed count of decimals.
 */
package com.renmero.mobile.android.core.common.datamodel

import android.content.Context
import android.content.res.Resources
import com.renmero.mobile.android.core.locale.LocaleProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.NumberFormat
import javax.inject.Inject
import org.joda.money.Money

/**
 * Writes amounts of money for display in the app's current locale.
 */
open class MoneyPresentationFormatter(
    private val localeProvider: LocaleProvider,
    private val resources: Resources,
    private val context: Context,
) {

    /**
     * Hilt uses this constructor, which takes the Resources from the application context.
     */
    @Inject
    constructor(localeProvider: LocaleProvider, @ApplicationContext context: Context) :
        this(localeProvider, context.resources, context)

    /**
     * With its currency, e.g. "£1.50" or "1,50 €".
     */
    open fun format(money: Money): String =
        NumberFormat.getCurrencyInstance(localeProvider()).run {
            // The money's own currency replaces the locale's default, so euros show as euros in a
            // UK locale.
            currency = money.currencyUnit.toCurrency()
            // Minimum and maximum both equal the currency's decimals: GBP 1.5 becomes "£1.50", and
            // JPY shows no fraction.
            minimumFractionDigits = money.currencyUnit.decimalPlaces
            maximumFractionDigits = money.currencyUnit.decimalPlaces
            format(money.amount)
        }

    /**
     * The amount alone, without the currency, e.g. "1.50".
     */
    open fun formatValue(money: Money): String =
        NumberFormat.getNumberInstance(localeProvider()).run {
            // These are the same fixed decimals as in format, but on a plain number pattern, so no
            // symbol appears.
            minimumFractionDigits = money.currencyUnit.decimalPlaces
            maximumFractionDigits = money.currencyUnit.decimalPlaces
            format(money.amount)
        }
}
