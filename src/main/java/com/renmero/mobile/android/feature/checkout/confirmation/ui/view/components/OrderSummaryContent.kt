/*
 * Renders a checkout order summary as a Compose sheet built from one SummaryWidgetContent.
 * OrderSummarySheet puts a header with the hide callback above a column that draws, in order, the
 * primary lines, the optional tax details, the secondary lines and the payment section, and ends
 * with a divider. Each section draws its own leading divider only when it has rows to show, so an
 * empty section leaves no extra rule. The inner column scrolls only when asked, and previewContent
 * holds fixed sample data for previews.
 */
package com.renmero.mobile.android.feature.checkout.confirmation.ui.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.renmero.mobile.android.core.common.domain.CardType
import com.renmero.mobile.android.core.common.domain.PaymentMethodType
import com.renmero.mobile.android.core.common.domain.model.OrderSummaryLine
import com.renmero.mobile.android.core.common.domain.model.OrderSummaryLine.SubType
import com.renmero.mobile.android.core.common.domain.model.OrderSummaryLine.Type
import com.renmero.mobile.android.core.common.domain.model.Tax
import com.renmero.mobile.android.core.common.domain.model.TaxDetails
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.divider.SaltDivider
import com.renmero.mobile.android.feature.checkout.R
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetTotalPrice
import com.renmero.mobile.android.lib.summarywidget.widget.LabelData
import com.renmero.mobile.android.lib.summarywidget.widget.compose.OrderSummarySheetHeader
import com.renmero.mobile.android.lib.summarywidget.widget.compose.formatMoney
import com.renmero.mobile.android.lib.summarywidget.widget.compose.formatTax
import com.renmero.mobile.android.lib.summarywidget.widget.compose.styledMoney
import com.renmero.mobile.android.lib.summarywidget.widget.compose.summaryLine
import com.renmero.mobile.android.lib.summarywidget.widget.compose.summaryLineText
import org.joda.money.CurrencyUnit
import org.joda.money.Money

/**
 * The outer column pads only the start, end and top, so the closing divider of the inner column
 * sits on the bottom edge with no padding below it.
 */
@Composable
@Suppress("LongMethod")
fun OrderSummarySheet(
    summaryContent: SummaryWidgetContent,
    scrollable: Boolean = false,
    onHideClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.a))
            .fillMaxWidth()
            .padding(
                start = SaltTheme.spacing.spacingS0,
                end = SaltTheme.spacing.spacingS0,
                top = SaltTheme.spacing.spacingS0,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        OrderSummarySheetHeader(onHideClick = onHideClick)
        Spacer(Modifier.height(SaltTheme.spacing.spacingS0))
        // When scrollable is false the empty Modifier leaves the chain unchanged. When it is true,
        // rememberScrollState keeps the scroll position across recompositions.
        Column(
            modifier = Modifier
                .then(
                    if (scrollable) {
                        Modifier.verticalScroll(rememberScrollState())
                    } else {
                        Modifier
                    },
                )
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            PrimarySummaryLines(summaryContent.primaryLines)

            TaxDetailsSection(summaryContent.taxDetails)

            // The heading row of the secondary section shows the amount taken from totalPrice, not
            // a sum of the secondary lines.
            SecondarySummaryLines(
                savedAmount = summaryContent.totalPrice.amount,
                secondarySummaryLines = summaryContent.secondaryLines,
            )
            PaymentSplitSection(
                paymentSplit = summaryContent.paymentSplit,
                paymentMethod = summaryContent.paymentMethod,
                totalPrice = summaryContent.totalPrice,
            )

            // This closing divider is drawn on every call, even when every section above it is
            // empty.
            Divider()
        }
    }
}

// region <TaxDetails>

@Composable
fun TaxDetailsSection(details: TaxDetails? = null) {
    // A null value draws nothing, not even the divider. Otherwise a bold heading row shows the
    // subtotal and the optional note, followed by one row per tax in list order.
    if (details != null) {
        Divider()
        summaryLine(
            labelData = LabelData(text = stringResource(R.string.C), additionalText = details.note, isBold = true),
            amount = AnnotatedString(details.subTotal.formatMoney()),
        )
        details.taxes.forEach {
            summaryLine(
                labelData = LabelData(text = it.formatTax()),
                amount = AnnotatedString(it.amount.formatMoney()),
            )
        }
    }
}

// endregion

// region <PaymentSplit>

@Composable
fun PaymentSplitSection(
    paymentSplit: List<OrderSummaryLine>,
    paymentMethod: PaymentMethodType? = null,
    totalPrice: SummaryWidgetTotalPrice,
) {
    // Example cases: Invoice with no splits draws a divider and then the total price row; Card
    // with two splits draws a divider, both split rows and a payment method row; a null method
    // with no splits draws nothing.
    val hasSplits = paymentSplit.isNotEmpty()
    val paymentMethodIsInvoice = paymentMethod is PaymentMethodType.Invoice

    // This divider appears whenever either block below can draw a row, and is skipped when neither
    // can.
    if (paymentMethod != null || hasSplits) Divider()

    // For invoices the split rows take the place of the total price row, and the payment method
    // row is never shown.
    if (paymentMethodIsInvoice) {
        if (hasSplits) {
            PaymentSplitLines(paymentSplit)
        } else {
            TotalPriceRow(totalPrice)
        }
    } else {
        // This branch also covers a null method. An empty split list adds no rows, and
        // PaymentMethodRow draws nothing for null.
        PaymentSplitLines(paymentSplit)
        PaymentMethodRow(paymentMethod)
    }
}

@Composable
fun PaymentSplitLines(paymentSplit: List<OrderSummaryLine>) {
    paymentSplit.forEach {
        // Split rows pass false to summaryLineText, the same flag the primary lines use; the
        // secondary lines pass true.
        summaryLine(
            labelData = LabelData(it.label, it.note),
            amount = it.summaryLineText(false),
        )
    }
}

@Composable
fun PaymentMethodRow(paymentMethod: PaymentMethodType? = null) {
    // The Invoice check repeats the caller's branching, so a direct call also shows no row for an
    // invoice.
    if (paymentMethod != null && paymentMethod !is PaymentMethodType.Invoice) {
        summaryLine(
            labelData = LabelData(stringResource(id = R.string.x)),
            amount = AnnotatedString(paymentMethod.label),
        )
    }
}

/**
 * The row shows the preformatted price string as given; its additionalInfo is not shown.
 */
@Composable
fun TotalPriceRow(totalPrice: SummaryWidgetTotalPrice) {
    summaryLine(
        labelData = LabelData(stringResource(id = R.string.v)),
        amount = AnnotatedString(totalPrice.formattedPrice),
    )
}

// endregion

// region <Lines>

@Composable
fun SecondarySummaryLines(
    savedAmount: Money?,
    secondarySummaryLines: List<OrderSummaryLine>,
) {
    // The divider and the bold heading appear only when there is at least one secondary line. The
    // heading reuses the same string resource as the tax details heading.
    if (secondarySummaryLines.isNotEmpty()) {
        Divider()
        summaryLine(
            labelData = LabelData(text = stringResource(R.string.C), isBold = true),
            amount = styledMoney(savedAmount, true),
        )
    }
    // A spacer goes between rows but not before the first, so three lines get two spacers.
    secondarySummaryLines.forEachIndexed { index, line ->
        if (index != 0) Spacer(Modifier.padding(SaltTheme.spacing.spacingQ0))
        summaryLine(
            labelData = LabelData(text = line.label, additionalText = line.note),
            amount = line.summaryLineText(true),
        )
    }
}

@Composable
fun PrimarySummaryLines(primarySummaryLines: List<OrderSummaryLine>) {
    // The index is ignored, so this behaves as a plain forEach with no spacers between rows.
    primarySummaryLines.forEachIndexed { _, line ->
        summaryLine(
            labelData = LabelData(text = line.label, additionalText = line.note),
            amount = line.summaryLineText(false),
        )
    }
}

// endregion

@Composable
fun Divider() {
    // The padding is applied only above the line, so the content that follows sits directly under
    // it.
    SaltDivider(modifier = Modifier.padding(top = SaltTheme.spacing.spacingQ0))
}

/**
 * Built once on first access and reused afterwards. The Card payment method sends
 * PaymentSplitSection down its non-invoice branch, so the preview shows both split rows and a
 * payment method row. The tax details and the secondary lines are both non-empty, so every
 * optional section is drawn.
 */
val previewContent: SummaryWidgetContent by lazy {
    SummaryWidgetContent(
        totalPrice = SummaryWidgetTotalPrice(
            formattedPrice = "25.00€",
            additionalInfo = "ext vat",
        ),
        primaryLines = listOf(
            OrderSummaryLine("3 items", "inc vat", Money.of(CurrencyUnit.EUR, 9.53), Type.Charge, SubType.Items),
            OrderSummaryLine("Carrier bags", null, Money.of(CurrencyUnit.EUR, 0.10), Type.Charge, SubType.Bags),
            OrderSummaryLine("Savings", null, Money.of(CurrencyUnit.EUR, 2.91), Type.Saving, SubType.Savings),
            OrderSummaryLine("Weekend voucher for 1 GBP.", null, Money.of(CurrencyUnit.EUR, 5.01), Type.Charge, SubType.Vouchers),
        ),
        paymentSplit = listOf(
            OrderSummaryLine("Bonus Cheque", "incl. tax", Money.of(CurrencyUnit.EUR, 9.00), Type.Charge, SubType.SplitsSummary),
            OrderSummaryLine("Pay by card", "incl. tax", Money.of(CurrencyUnit.EUR, 89.00), Type.Charge, SubType.SplitsSummary),
        ),
        paymentMethod = PaymentMethodType.Card(
            id = "VISA 4567",
            cardType = CardType.VISA,
            formattedTruncatedCardNumber = "**** 4567",
            truncatedCardNumber = "4567",
        ),
        taxDetails = TaxDetails(
            subTotal = Money.of(CurrencyUnit.EUR, 72.28),
            note = null,
            taxes = listOf(
                Tax(Money.of(CurrencyUnit.EUR, 0.00), 0.00f, "PST"),
                Tax(Money.of(CurrencyUnit.EUR, 0.02), 0.23f, "HST"),
            ),
        ),
        secondaryLines = listOf(
            OrderSummaryLine("3 items", "incl. tax", Money.of(CurrencyUnit.EUR, 9.53), Type.Charge, SubType.Items),
            OrderSummaryLine("Carrier bags", "incl. tax", Money.of(CurrencyUnit.EUR, 0.10), Type.Charge, SubType.Bags),
        ),
    )
}
