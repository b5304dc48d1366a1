/*
 * Lays out one order-summary row: a primary label plus an optional secondary label, followed by
 * the amount. The row is merged into a single accessibility node whose description joins the
 * label, the secondary label's content-description form and the amount text. amountSummaryLine
 * adapts AmountData to this row through amountText.
 */
package com.renmero.mobile.android.lib.summarywidget.widget.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.util.toContentDescription
import com.renmero.mobile.android.lib.summarywidget.widget.AmountData
import com.renmero.mobile.android.lib.summarywidget.widget.LabelData

@Composable
fun summaryLine(labelData: LabelData, amount: AnnotatedString) {
    val label = labelData.text
    val secondaryLabel = labelData.additionalText
    val bold = labelData.isBold

    // Appending the AnnotatedString adds only its plain text. A label "Subtotal" with no secondary
    // label and an amount "$10.00" gives "Subtotal $10.00".
    val contentDescription = buildString {
        append(label)
        if (secondaryLabel != null) {
            append(" ")
            append(secondaryLabel.toContentDescription())
        }
        append(" ")
        append(amount)
    }

    // clearAndSetSemantics drops the semantics of the Text children, so a screen reader announces
    // the row once, using only this description.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = SaltTheme.spacing.spacingQ0)
            .clearAndSetSemantics { this.contentDescription = contentDescription },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The bold flag changes only the primary label's span; textStyle4 stays the base style for
        // the whole label Text.
        val labelTextStyle = if (bold) {
            SaltTheme.typography.textStyle3.toSpanStyle()
        } else {
            SaltTheme.typography.textStyle4.toSpanStyle()
        }

        // weight(1f) lets the label take all remaining width and wrap, while the amount Text keeps
        // its natural width at the end.
        Text(
            text = buildAnnotatedString {
                withStyle(labelTextStyle) { append(label) }
                if (secondaryLabel != null) {
                    append(" ")
                    // The secondary label always uses textStyle10, whatever the bold flag.
                    withStyle(SaltTheme.typography.textStyle10.toSpanStyle()) {
                        append(secondaryLabel)
                    }
                }
            },
            modifier = Modifier.weight(1f),
            style = SaltTheme.typography.textStyle4
        )
        Text(
            text = amount,
            style = SaltTheme.typography.textStyle3
        )
    }
}

/**
 * The row gets its color from AmountData's highlighted flag, not from the sign of the amount.
 */
@Composable
fun amountSummaryLine(labelData: LabelData, amountData: AmountData) = summaryLine(
    labelData = labelData,
    amount = amountData.amountText()
)
