/*
 * Renders one summary line: a styled label from LabelData on the left and an amount on the right.
 * SummaryLineWithAmount turns AmountData into annotated text and hands off to SummaryLine.
 * SummaryLine builds a single spoken description of the whole line and replaces the row's child
 * semantics with it. The visible label is built separately from span styles chosen by isBold.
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
fun SummaryLineWithAmount(labelData: LabelData, amountData: AmountData) {
    // amountText() gives the AnnotatedString that SummaryLine shows and also reads into the
    // description.
    SummaryLine(labelData, amountData.amountText())
}

@Composable
fun SummaryLine(labelData: LabelData, amount: AnnotatedString) {
    val headline = labelData.text
    val labelText = labelData.additionalText

    val highlighted = labelData.isBold

    // buildString appends only the characters of the annotated amount and drops its styles. For
    // example, headline "Fee" with no additional text and amount "5.00" gives "Fee 5.00".
    val contentDescription = buildString {
        append(headline)
        if (labelText != null) {
            append(" ")
            // The spoken text uses toContentDescription() on labelText, while the visible label
            // appends labelText as it is, so the two can differ.
            append(labelText.toContentDescription())
        }
        append(" ")
        append(amount)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = SaltTheme.spacing.spacingQ0)
            .clearAndSetSemantics { this.contentDescription = contentDescription },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val annotatedLabel = buildAnnotatedString {
            // The span overrides the Text's base textStyle4 for the headline only: textStyle3 when
            // isBold is true, otherwise textStyle4.
            withStyle(if (highlighted) SaltTheme.typography.textStyle3.toSpanStyle() else SaltTheme.typography.textStyle4.toSpanStyle()) {
                append(headline)
            }

            if (labelText != null) {
                append(" ")
                withStyle(SaltTheme.typography.textStyle10.toSpanStyle()) {
                    append(labelText)
                }
            }
        }
        // The weighted label takes the width the amount doesn't use, so the amount stays at its
        // natural width at the end.
        Text(
            modifier = Modifier.weight(1f),
            style = SaltTheme.typography.textStyle4,
            text = annotatedLabel,
        )
        Text(
            style = SaltTheme.typography.textStyle3,
            text = amount,
        )
    }
}
