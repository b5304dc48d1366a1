/*
 * Renders the bottom block of a summary widget: an optional price row, an optional loyalty label,
 * and a full-width action button with an optional icon-only button beside it. SummaryButtonLayout
 * drives everything from flags, and enabled decides most of the layout. When enabled is false, the
 * price is inlined into the title, a divider can appear above the block, and a tappable trailing
 * icon can be shown. SummaryPrice lays out the title next to that icon. SummaryTitleText builds
 * the styled text and its spoken description, and fades through a remembered animatable.
 */
package com.renmero.mobile.android.lib.summarywidget.widget.compose

import androidx.annotation.DrawableRes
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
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
import com.renmero.mobile.android.core.ui.animatedAlpha
import com.renmero.mobile.android.core.ui.rememberAnimatable
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.divider.SaltDivider
import com.renmero.mobile.android.core.util.toContentDescription
import com.renmero.mobile.android.lib.summarywidget.R
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetTotalPrice

@Composable
internal fun LoyaltyPoints(loyaltyPoints: String) {
    // Shows the given string with a fixed inline icon in textStyle7; SummaryButtonLayout calls it
    // only while loading and when a label is given.
    StringTextWithIcon(
        text = loyaltyPoints,
        textStyle = SaltTheme.typography.textStyle7,
        icon = InlineIcon(res = R.drawable.c)
    )
}

// its Color parameter would mangle the JVM name; SummaryButtonLambda calls it by this one
@JvmName("SummaryButtonLayout")
@Composable
internal fun SummaryButtonLayout(
    modifier: Modifier = Modifier,
    buttonModifier: Modifier = Modifier.padding(SaltTheme.spacing.spacingS0),
    totalPrice: SummaryWidgetTotalPrice?,
    enabled: Boolean,
    loading: Boolean = false,
    expanded: Boolean = false,
    visible: Boolean = true,
    highlighted: Boolean = true,
    label: String? = null,
    buttonType: SaltButtonType = SaltButtonType.Primary,
    buttonText: String,
    alpha: Float? = null,
    backgroundColor: Color = Color.Transparent,
    @DrawableRes iconRes: Int? = null,
    onShowClick: () -> Unit,
    onButtonClick: () -> Unit,
    onIconClick: () -> Unit = { },
    onTitleClick: () -> Unit = { }
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The divider needs both flags, so enabled=false with visible=true draws it, while
        // enabled=true draws nothing here; visible is read by no other line in this layout.
        if (!enabled && visible) {
            SaltDivider()
        }
        // padding sits before background in the chain, so the colour fills only the area inside
        // the padding, which is spacingS0 by default.
        Column(modifier = buttonModifier.background(backgroundColor).fillMaxWidth()) {
            // The price row and its spacer appear only for a non-null totalPrice; highlighted is
            // passed on as SummaryPrice's visible flag.
            totalPrice?.let {
                SummaryPrice(totalPrice = totalPrice, enabled = enabled, visible = highlighted, alpha = alpha, onShowClick = onShowClick, onTitleClick = onTitleClick)
                Spacer(Modifier.height(SaltTheme.spacing.spacingS0))
            }
            // The label needs loading to be true and label to be non-null; either one alone shows
            // nothing.
            if (loading && label != null) {
                LoyaltyPoints(loyaltyPoints = label)
                Spacer(Modifier.height(SaltTheme.spacing.spacingS0))
            }

            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // weight(1f) gives the main button all the width the optional icon button leaves
                // over. loading is forwarded here, so the button reflects the same state that
                // reveals the label.
                SaltButton(
                    modifier = Modifier.weight(1f),
                    text = buttonText,
                    onClick = onButtonClick,
                    type = buttonType,
                    loading = loading
                )
                // Optional icon-only button next to the main button
                iconRes?.let {
                    // The spacer and the icon button exist only when iconRes is non-null, and both
                    // buttons share buttonType.
                    Spacer(Modifier.width(SaltTheme.spacing.spacingQ0))
                    SaltButton(
                        modifier = Modifier.wrapContentWidth(),
                        onClick = onIconClick,
                        type = buttonType,
                        icon = iconRes
                    )
                }
            }
        }
    }
}

@Composable
private fun SummaryPrice(totalPrice: SummaryWidgetTotalPrice, enabled: Boolean, visible: Boolean = true, alpha: Float? = null, onShowClick: () -> Unit, onTitleClick: () -> Unit = { }) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        SummaryTitleText(
            totalPrice = totalPrice,
            enabled = enabled,
            modifier = Modifier.weight(1f),
            alpha = alpha,
            onClick = onTitleClick
        )
        // The trailing icon appears only when visible is true and enabled is false, the same
        // disabled state in which SummaryTitleText inlines the price. Its click calls onShowClick
        // with an unbounded ripple.
        if (visible && !enabled) {
            // remember keeps one interaction source across recompositions, so the ripple state is
            // not lost between frames.
            val interactionSource = remember { MutableInteractionSource() }
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.b),
                contentDescription = stringResource(R.string.e),
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(bounded = false),
                        onClick = onShowClick
                    )
                    .padding(SaltTheme.spacing.spacingO0)
                    .size(dimensionResource(id = R.dimen.a))
            )
        }
    }
}

@Composable
private fun SummaryTitleText(totalPrice: SummaryWidgetTotalPrice, enabled: Boolean, modifier: Modifier = Modifier, alpha: Float?, onClick: () -> Unit = { }) {
    // The animatable starts fully opaque at 1f and survives recomposition, so a null alpha leaves
    // the row at its last animated value.
    val alphaProperty = rememberAnimatable(1f)
    // Animate to the requested alpha, then notify the caller
    alpha?.let {
        // The effect is keyed on alpha, so only a new value restarts it. For example, a change
        // from 1f to 0.5f fades the row, and once animateTo returns, onClick (the layout's
        // onTitleClick) runs.
        LaunchedEffect(alpha) {
            alphaProperty.animateTo(alpha)
            onClick()
        }
    }
    // isEstimated alone picks between the two title strings.
    val total = when {
        totalPrice.isEstimated -> stringResource(id = R.string.i)
        else -> stringResource(id = R.string.c)
    }
    val titleAnnotatedText = buildAnnotatedString {
        append(total)

        // Disabled puts the price in the title. Enabled leaves it to the trailing Text below, so
        // the price is shown exactly once.
        if (!enabled) {
            append(" ")
            append(totalPrice.formattedPrice)
        }
    }
    val subTitleAnnotatedText = buildAnnotatedString {
        append(titleAnnotatedText)

        val subtitle = totalPrice.additionalInfo
        // A null additionalInfo leaves only the title; otherwise it follows a space in
        // textStyle10.
        if (subtitle != null) {
            append(" ")
            withStyle(SaltTheme.typography.textStyle10.toSpanStyle()) {
                append(subtitle)
            }
        }
    }
    // Plain-text version of the title used for accessibility
    val contentDescription = buildString {
        // An AnnotatedString appended to a StringBuilder contributes only its characters, so this
        // spoken text drops the styling. The subtitle goes through toContentDescription rather
        // than being used as is.
        append(titleAnnotatedText)

        val subtitle = totalPrice.additionalInfo
        if (subtitle != null) {
            append(" ")
            append(subtitle.toContentDescription())
        }
    }
    // mergeDescendants turns the row into one accessibility node, so the custom description and
    // the enabled-state price are read together. animatedAlpha fades the whole row.
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start, modifier = modifier.animatedAlpha(alphaProperty)
        .semantics(mergeDescendants = true) { }) {
        Text(subTitleAnnotatedText, modifier = Modifier.weight(1f).semantics { this.contentDescription = contentDescription }, style = SaltTheme.typography.textStyle12)
        if (enabled) {
            // Shown only when enabled, right after the weighted title, so it sits at the row's
            // end.
            Text(totalPrice.formattedPrice, style = SaltTheme.typography.textStyle12)
        }
    }
}
