/*
 * Shows a group's total in a single Text whose visible and spoken contents come from the same
 * builder: a styled total label with the formatted price, then a secondary span with optional
 * additional info. GroupSummary calls buildTotalPriceText twice, once for each variant, and sets
 * the spoken variant as the content description through the semantics modifier.
 */
package com.renmero.mobile.android.feature.basket.ui.split.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.util.toContentDescription
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetTotalPrice
import com.renmero.mobile.feature.basket.R

@Composable
internal fun GroupSummary(totalPrice: SummaryWidgetTotalPrice) {
    // Screen readers get a variant of the text with the secondary part made accessible
    val accessibilityString = buildTotalPriceText(applyAccessibilityDescription = true, totalPrice = totalPrice)
    Text(
        modifier =
            Modifier
                .padding(end = SaltTheme.spacing.spacingS1)
                .semantics { applyAccessibilityDescription(accessibilityString) },
        text = buildTotalPriceText(applyAccessibilityDescription = false, totalPrice = totalPrice),
    )
}

private fun SemanticsPropertyReceiver.applyAccessibilityDescription(accessibilityString: AnnotatedString) {
    // Only the plain text of the annotated string is kept; its span styles are dropped.
    contentDescription = accessibilityString.text
}

/**
 * This calls stringResource, so it must run inside composition. Both variants share the first span
 * and differ only in how additionalInfo is appended.
 */
@Composable
internal fun buildTotalPriceText(
    applyAccessibilityDescription: Boolean,
    totalPrice: SummaryWidgetTotalPrice,
) = buildAnnotatedString {
    withStyle(SaltTheme.typography.textStyle12.toSpanStyle()) {
        append(stringResource(R.string.basket_total))
        append(" ")
        append(totalPrice.formattedPrice)
    }

    withStyle(SaltTheme.typography.textStyle7.toSpanStyle()) {
        // The separating space is appended even when additionalInfo is null, so the text then ends
        // with a trailing space in the secondary style.
        append(" ")
        if (applyAccessibilityDescription) {
            // In the spoken variant the additional info goes through toContentDescription before it
            // is appended.
            totalPrice.additionalInfo?.toContentDescription()?.let(this::append)
        } else {
            totalPrice.additionalInfo?.let(this::append)
        }
    }
}
