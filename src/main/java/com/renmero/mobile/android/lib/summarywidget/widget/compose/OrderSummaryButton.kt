/*
 * Renders an order summary footer: a price row, an optional loyalty points line and a full-width
 * button, on a background column with shared padding. orderSummaryButton composes priceRow, which
 * composes priceText, and passes the same enabled flag all the way down. When enabled is false, a
 * divider can appear, the price is appended to the label, and an icon that calls onShowClick is
 * shown. When enabled is true, the price is a separate trailing text and there is no icon or
 * divider. The label parts are merged into one accessibility node.
 */
package com.renmero.mobile.android.lib.summarywidget.widget.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.renmero.mobile.android.core.ui.InlineIcon
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.StringTextWithIcon
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.divider.SaltDivider
import com.renmero.mobile.android.core.util.toContentDescription
import com.renmero.mobile.android.lib.summarywidget.R
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetTotalPrice

/**
 * enabled and buttonEnabled are independent. enabled picks the price layout, the divider and the
 * icon, while buttonEnabled alone drives the button's disabled state. Because buttonEnabled
 * defaults to false, the button is disabled unless the caller passes true.
 */
@Suppress("LongParameterList", "LongMethod", "CyclomaticComplexMethod")
@Composable
internal fun orderSummaryButton(
    modifier: Modifier = Modifier,
    totalPrice: SummaryWidgetTotalPrice,
    enabled: Boolean,
    showLoyaltyPoints: Boolean = false,
    buttonEnabled: Boolean = false,
    showDivider: Boolean = true,
    loyaltyPoints: String? = null,
    type: SaltButtonType = SaltButtonType.Primary,
    @Suppress("HardCodedStringLiteral") buttonText: String,
    onShowClick: () -> Unit,
    onButtonClick: () -> Unit,
) {
    Column(
        modifier = modifier
    ) {
        // Both conditions are needed, so when enabled is true showDivider has no effect.
        if (!enabled && showDivider) {
            SaltDivider()
        }
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.a))
                .fillMaxWidth()
                .padding(SaltTheme.spacing.spacingS0)
        ) {
            priceRow(totalPrice = totalPrice, enabled = enabled, onShowClick = onShowClick)
            // Both the flag and a non-null string are required. If either is missing, no loyalty
            // line is drawn.
            if (showLoyaltyPoints && loyaltyPoints != null) {
                loyaltyPointsText(loyaltyPoints = loyaltyPoints)
            }
            // Keeps a fixed gap between the price and loyalty content and the button, whether or
            // not the loyalty line is present.
            Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingS0))
            @Suppress("HardCodedStringLiteral")
            SaltButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = buttonText,
                type = type,
                onClick = onButtonClick,
                disabled = !buttonEnabled
            )
        }
    }
}

@Composable
private fun loyaltyPointsText(
    loyaltyPoints: String
) {
    // Draws the loyalty string with an inline icon at textStyle7.
    StringTextWithIcon(
        text = loyaltyPoints,
        textStyle = SaltTheme.typography.textStyle7,
        icon = InlineIcon(
            res = R.drawable.c
        )
    )
}

@Composable
private fun priceRow(
    totalPrice: SummaryWidgetTotalPrice,
    enabled: Boolean,
    onShowClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the price text all remaining width, which pushes the icon to the row's
        // end.
        priceText(
            totalPrice = totalPrice,
            enabled = enabled,
            modifier = Modifier.weight(1f)
        )
        if (!enabled) {
            // The remember call sits inside the branch, so the interaction source is created only
            // while enabled is false and is dropped when the branch leaves composition.
            val interactionSource = remember { MutableInteractionSource() }
            // clickable comes before padding and size in the chain, so the tap area includes the
            // padding. ripple(false) draws an unbounded ripple.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.b),
                contentDescription = stringResource(id = R.string.e),
                modifier = Modifier
                    .clickable(interactionSource = interactionSource, indication = ripple(false), onClick = onShowClick)
                    .padding(SaltTheme.spacing.spacingO0)
                    .size(dimensionResource(id = R.dimen.a)),
            )
        }
    }
}

@Composable
private fun priceText(
    totalPrice: SummaryWidgetTotalPrice,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // Exactly one place shows formattedPrice: it is appended here when not enabled, or shown as a separate
    // trailing Text when enabled.
    val annotatedString = buildAnnotatedString {
        // Picks the label prefix from isEstimated, choosing one of two string resources.
        if (totalPrice.isEstimated) {
            append(stringResource(id = R.string.i))
        } else {
            append(stringResource(id = R.string.c))
        }
        // For example, with enabled false this builds the label, a space and formattedPrice as one
        // string.
        if (!enabled) {
            append(" ")
            append(totalPrice.formattedPrice)
        }
    }

    // A null additionalInfo adds nothing. Otherwise it follows a space and is styled with
    // textStyle10 as a span over just that part.
    val extraPriceAnnotatedString = buildAnnotatedString {
        append(annotatedString)
        totalPrice.additionalInfo?.let { extraPrice ->
            append(" ")
            withStyle(
                style = SaltTheme.typography.textStyle10.toSpanStyle()
            ) {
                append(extraPrice)
            }
        }
    }

    // The spoken text uses additionalInfo passed through toContentDescription rather than the raw
    // styled text. When enabled is true, formattedPrice is not in this string and is read from the
    // trailing Text through the merged node.
    val plainContentDescription = buildString {
        append(annotatedString)
        totalPrice.additionalInfo?.let { extraPrice ->
            append(" ")
            append(extraPrice.toContentDescription())
        }
    }

    Row(
        // Merges the price texts into a single accessibility node
        modifier = modifier.semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) lets the label wrap while the trailing price keeps its width. Alignment.Top
        // aligns the price with the label's first line.
        Text(
            modifier = Modifier
                .weight(1f)
                .semantics { contentDescription = plainContentDescription },
            text = extraPriceAnnotatedString,
            style = SaltTheme.typography.textStyle12
        )

        // This is the complement of the check on enabled above, so formattedPrice is drawn exactly
        // once.
        if (enabled) {
            Text(
                text = totalPrice.formattedPrice,
                style = SaltTheme.typography.textStyle12
            )
        }
    }
}
