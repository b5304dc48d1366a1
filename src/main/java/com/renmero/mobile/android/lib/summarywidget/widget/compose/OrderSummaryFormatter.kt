/*
 * Formats order-summary amounts. The Compose path formats joda Money with a currency NumberFormat
 * and colors it directly. The non-Compose path builds AmountData through a
 * MoneyPresentationFormatter and leaves coloring to amountText. The locale comes from a
 * language-tag string resource that localeProvider resolves. Charge lines are highlighted and may
 * get a plus sign, while Saving lines are shown negated.
 */
package com.renmero.mobile.android.lib.summarywidget.widget.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.OrderSummaryLine
import com.renmero.mobile.android.core.common.domain.model.Tax
import com.renmero.mobile.android.core.locale.LocaleProvider
import com.renmero.mobile.android.lib.summarywidget.widget.AmountData
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import org.joda.money.CurrencyUnit
import org.joda.money.Money

/**
 * Only the BigDecimal amount is formatted; the currency symbol and its placement come from the
 * resolved locale.
 */
@Composable
fun Money.formatMoney(): String {
    val currencyFormat = currencyFormat(currencyUnit)

    return currencyFormat.format(amount)
}

/**
 * The currency and the fraction digits are pinned to the money's currency, whatever the locale's
 * default. A JPY amount shows no decimals and a USD amount shows exactly two.
 */
@Composable
private fun currencyFormat(currencyUnit: CurrencyUnit): NumberFormat =
    NumberFormat.getCurrencyInstance(localeProvider(stringResource(R.string.h0)).invoke()).apply {
        currency = currencyUnit.toCurrency()
        minimumFractionDigits = currencyUnit.decimalPlaces
        maximumFractionDigits = currencyUnit.decimalPlaces
    }

@Composable
fun styledMoney(money: Money?, highlighted: Boolean = false, addPlusSign: Boolean = false): AnnotatedString {
    // A null amount gives an empty, unstyled string.
    if (money == null) return AnnotatedString("")

    val moneyText = with(money) {
        val moneyText = formatMoney()
        if (addPlusSign) {
            "+$moneyText"
        } else {
            moneyText
        }
    }

    // Negative amounts share the highlight color. A Saving line with amount 5 arrives here as -5,
    // so it gets R.color.k even though it is not highlighted.
    val color = if (money.isNegative || highlighted) colorResource(R.color.k) else colorResource(R.color.f)
    return buildAnnotatedString { withStyle(SpanStyle(color = color)) { append(moneyText) } }
}

/**
 * Resolves the locale for the given language tag, falling back to the default locale
 * when the tag is empty, has no language or is not an available locale.
 */
fun localeProvider(languageTag: String): LocaleProvider = object : LocaleProvider {
    // The contains check needs an exact match with an available locale, including any region or
    // variant. A language that is available on its own still falls back if the full tag is not
    // listed.
    override fun invoke(): Locale {
        if (languageTag.isEmpty()) {
            return Locale.getDefault()
        }
        val locale = Locale.forLanguageTag(languageTag)
        val availableLocales = Locale.getAvailableLocales()
        if (locale.language.isNotEmpty() && availableLocales.contains(locale)) {
            return locale
        }
        return Locale.getDefault()
    }
}

@Composable
fun OrderSummaryLine.summaryLineText(addPlusSign: Boolean = false): AnnotatedString = when (type) {
    OrderSummaryLine.Type.Charge -> styledMoney(amount, highlighted = true, addPlusSign = addPlusSign)
    OrderSummaryLine.Type.Saving -> styledMoney(amount.negated())
}

/**
 * Mirrors summaryLineText without Compose. Here a Saving line is never highlighted, so its later
 * color does not depend on the sign of the amount.
 */
fun OrderSummaryLine.amountData(
    moneyPresentationFormatter: MoneyPresentationFormatter,
    addPlusSign: Boolean = false
): AmountData = when (type) {
    OrderSummaryLine.Type.Charge -> {
        val amountText = moneyPresentationFormatter.format(amount)
        AmountData(
            text = if (addPlusSign) "+$amountText" else amountText,
            highlighted = true
        )
    }
    OrderSummaryLine.Type.Saving -> AmountData(
        text = moneyPresentationFormatter.format(amount.negated()),
        highlighted = false
    )
}

fun Tax.formatTax(): String {
    // The percent pattern multiplies by 100 and keeps up to three fraction digits. A rate of
    // 0.0825 on a tax named Tax gives "Tax 8.25%".
    val taxRateStr = DecimalFormat("##.###%").format(rate)
    return "$displayName $taxRateStr"
}

@Composable
fun AmountData.amountText(): AnnotatedString {
    // Unlike styledMoney, the color depends only on the highlighted flag.
    val color = if (highlighted) colorResource(R.color.k) else colorResource(R.color.f)
    return buildAnnotatedString { withStyle(SpanStyle(color = color)) { append(text) } }
}
