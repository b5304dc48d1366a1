/*
 * Renders an order summary as one column of sections in a fixed order: primary charge lines, tax
 * details, a total with secondary lines, then the payment split or payment method, and a closing
 * divider. Each section adds its own leading divider only when it has something to draw, and
 * primary lines also need showDivider. Every row goes through SummaryLine with a LabelData and an
 * annotated amount. SummaryWidgetWithHeader wraps the column with a background, padding, a header
 * and an optional spacer. A lazily built sample content is exposed for previews.
 */
package com.renmero.mobile.android.lib.summarywidget.widget.compose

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
import com.renmero.mobile.android.core.common.domain.model.Tax
import com.renmero.mobile.android.core.common.domain.model.TaxDetails
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.divider.SaltDivider
import com.renmero.mobile.android.lib.summarywidget.R
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetTotalPrice
import com.renmero.mobile.android.lib.summarywidget.widget.LabelData
import org.joda.money.CurrencyUnit
import org.joda.money.Money

/**
 * Holds the Lazy that backs lazyPreviewContent, so createPreviewContent runs on the first read of
 * previewContent and that same instance is returned on every later read.
 */
private val previewContentLazy = lazy { createPreviewContent() }

/**
 * Reads through the delegated property on every call, and the cached Lazy makes each read return
 * the same object.
 */
val previewContent get() = lazyPreviewContent

/**
 * Delegates to previewContentLazy, which is declared above it, so the Lazy already exists when
 * this delegate is set up.
 */
private val lazyPreviewContent by previewContentLazy

/**
 * No-op used as the default header click handler, passed by function reference.
 */
private fun emptyAction() = Unit

// Sample summary content built once on first access.
private fun createPreviewContent() = SummaryWidgetContent(
    totalPrice = SummaryWidgetTotalPrice("25.00€", "ext vat"),
    primaryLines = listOf(
        OrderSummaryLine(
            "3 items",
            note = "inc vat",
            amount = Money.of(CurrencyUnit.EUR, 9.53),
            type = OrderSummaryLine.Type.Charge,
            subType = OrderSummaryLine.SubType.Items,
        ),
        OrderSummaryLine(
            "Carrier bags",
            note = null,
            amount = Money.of(CurrencyUnit.EUR, 0.1),
            type = OrderSummaryLine.Type.Charge,
            subType = OrderSummaryLine.SubType.Bags,
        ),
        OrderSummaryLine(
            "Savings",
            note = null,
            amount = Money.of(CurrencyUnit.EUR, 2.91),
            type = OrderSummaryLine.Type.Saving,
            subType = OrderSummaryLine.SubType.Savings,
        ),
        OrderSummaryLine(
            "Weekend voucher for 1 GBP.",
            note = null,
            amount = Money.of(CurrencyUnit.EUR, 5.01),
            type = OrderSummaryLine.Type.Charge,
            subType = OrderSummaryLine.SubType.Vouchers,
        ),
    ),
    secondaryLines = listOf(
        OrderSummaryLine(
            "Bonus Cheque",
            note = "incl. tax",
            amount = Money.of(CurrencyUnit.EUR, 9.0),
            type = OrderSummaryLine.Type.Charge,
            subType = OrderSummaryLine.SubType.SplitsSummary,
        ),
        OrderSummaryLine(
            "Pay by card",
            note = "incl. tax",
            amount = Money.of(CurrencyUnit.EUR, 89.0),
            type = OrderSummaryLine.Type.Charge,
            subType = OrderSummaryLine.SubType.SplitsSummary,
        ),
    ),
    paymentMethod = PaymentMethodType.Card("VISA 4567", CardType.VISA, "**** 4567", "4567"),
    taxDetails = TaxDetails(
        Money.of(CurrencyUnit.EUR, 72.28), null, listOf(
            Tax(Money.of(CurrencyUnit.EUR, 0.0), 0f, "PST"),
            Tax(Money.of(CurrencyUnit.EUR, 0.02), 0.23f, "HST"),
        )
    ),
    paymentSplit = listOf(
        OrderSummaryLine(
            "3 items",
            note = "incl. tax",
            amount = Money.of(CurrencyUnit.EUR, 9.53),
            type = OrderSummaryLine.Type.Charge,
            subType = OrderSummaryLine.SubType.Items,
        ),
        OrderSummaryLine(
            "Carrier bags",
            note = "incl. tax",
            amount = Money.of(CurrencyUnit.EUR, 0.1),
            type = OrderSummaryLine.Type.Charge,
            subType = OrderSummaryLine.SubType.Bags,
        )
    )
)


/**
 * Shared section separator with a small top gap, used by every section and once unconditionally at
 * the end of SummaryWidget.
 */
@Composable
private fun addDivider() {
    SaltDivider(modifier = Modifier.padding(top = SaltTheme.spacing.spacingQ0))
}

@Composable
fun SummaryWidget(
    modifier: Modifier = Modifier,
    summaryContent: SummaryWidgetContent,
    scrollable: Boolean = false,
    showDivider: Boolean = false,
) {
    // The scroll state is only remembered while scrollable is true, so switching scrolling off
    // drops the stored scroll position.
    val scrollModifier = if (scrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier

    Column(
        modifier = modifier.then(scrollModifier).fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PrimarySummaryLines(summaryContent.primaryLines, showDivider)
        TaxLines(summaryContent.taxDetails)
        // Only the raw Money amount goes to the secondary section, which shows a Total row with it
        // only when secondary lines exist, so with no secondary lines no total is drawn here.
        SecondarySummaryLines(summaryContent.totalPrice.amount, summaryContent.secondaryLines)
        PaymentSplit(summaryContent.paymentSplit, summaryContent.paymentMethod, summaryContent.totalPrice)
        // Drawn even when every section above is empty, so an empty summary still shows one
        // divider.
        addDivider()
    }
}

/**
 * A null details draws nothing; otherwise a divider, a Total row built from subTotal and note,
 * then one row per tax in list order, including zero-amount taxes such as the preview's 0.00 PST
 * entry.
 */
@Composable
internal fun TaxLines(details: TaxDetails? = null) {
    if (details != null) {
        addDivider()
        SummaryLine(
            labelData = LabelData(stringResource(R.string.summary_widget_total), details.note, true),
            amount = AnnotatedString(details.subTotal.formatMoney())
        )
        details.taxes.forEach { tax ->
            SummaryLine(
                labelData = LabelData(tax.formatTax()),
                amount = AnnotatedString(tax.amount.formatMoney())
            )
        }
    }
}

@Composable
internal fun PrimarySummaryLines(lines: List<OrderSummaryLine>, showDivider: Boolean) {
    // An empty list draws neither the divider nor any rows, so no stray divider appears above the
    // tax section.
    if (showDivider && lines.isNotEmpty()) {
        addDivider()
    }
    lines.forEach { line ->
        SummaryLine(LabelData(line.label, line.note), line.summaryLineText(false))
    }
}

@Composable
internal fun TotalPriceLine(price: SummaryWidgetTotalPrice) {
    // Uses the already formatted price string rather than formatting Money here.
    SummaryLine(LabelData(stringResource(R.string.summary_widget_total_to_pay)), AnnotatedString(price.formattedPrice))
}

@Composable
internal fun PaymentMethodLine(type: PaymentMethodType? = null) {
    // Both null and Invoice produce no row, so the payment split section decides what an invoice
    // shows.
    if (type != null && type !is PaymentMethodType.Invoice) SummaryLine(
        LabelData(stringResource(R.string.summary_widget_payment_method)),
        AnnotatedString(type.label)
    )
}

@Composable
internal fun PaymentSplit(
    lines: List<OrderSummaryLine>,
    type: PaymentMethodType? = null,
    price: SummaryWidgetTotalPrice
) {
    val hasLines = lines.isNotEmpty()
    val isInvoice = type is PaymentMethodType.Invoice
    // A null type with no lines draws nothing, not even the divider.
    if (type != null || hasLines) {
        addDivider()
    }
    // Invoice shows its split lines if there are any, or else a single total-to-pay row; it never
    // shows a payment method row. For the preview (Card with two split lines) the else branch
    // draws a divider, both lines, then the method row.
    if (isInvoice) {
        if (hasLines) SummaryLines(lines) else TotalPriceLine(price)
    } else {
        // Rows are drawn first, then the method row, which is skipped when type is null.
        SummaryLines(lines)
        PaymentMethodLine(type)
    }
}

/**
 * Same row rendering as PrimarySummaryLines, without the divider logic.
 */
@Composable
internal fun SummaryLines(lines: List<OrderSummaryLine>) {
    lines.forEach { line ->
        SummaryLine(LabelData(line.label, line.note), line.summaryLineText(false))
    }
}

@Composable
internal fun SecondarySummaryLines(money: Money?, lines: List<OrderSummaryLine>) {
    // The Total row and its divider appear only when there is at least one secondary line.
    if (lines.isNotEmpty()) {
        addDivider()
        SummaryLine(
            labelData = LabelData(stringResource(R.string.summary_widget_total), null, true),
            amount = styledMoney(money, true, false)
        )
    }
    // A spacer goes between rows but not before the first. Padding on all sides of an empty Spacer
    // gives a gap twice spacingQ0.
    lines.forEachIndexed { index, line ->
        if (index != 0) {
            Spacer(modifier = Modifier.padding(SaltTheme.spacing.spacingQ0))
        }
        SummaryLine(LabelData(line.label, line.note), line.summaryLineText(true))
    }
}

@Composable
fun SummaryWidgetWithHeader(
    summaryContent: SummaryWidgetContent,
    scrollable: Boolean = false,
    showSpacer: Boolean = true,
    onHeaderClick: () -> Unit = ::emptyAction,
) {
    // Background is applied before padding, so it also covers the padded area. There is no bottom
    // padding, so the content runs to the bottom edge.
    Column(
        modifier = Modifier
            .background(colorResource(R.color.summary_widget_background))
            .fillMaxWidth()
            .padding(
                start = SaltTheme.spacing.spacingS0,
                top = SaltTheme.spacing.spacingS0,
                end = SaltTheme.spacing.spacingS0
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SummaryHeader(onHideClick = onHeaderClick)
        // Adds a fixed gap between the header and the summary; when it is false the summary
        // follows the header directly.
        if (showSpacer) {
            Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingS0))
        }
        // showDivider is left at its default false, so the first primary line sits directly below
        // the header or spacer.
        SummaryWidget(
            summaryContent = summaryContent,
            scrollable = scrollable,
        )
    }
}
