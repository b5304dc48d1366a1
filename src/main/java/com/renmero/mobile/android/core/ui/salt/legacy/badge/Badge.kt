/*
 * Renders small coloured label chips in Compose, with each composable taking its background,
 * border and text colours from the BadgeVariant's colour-resource lookups. Badge chooses a line
 * limit and text style from BadgeSize, then places padded, ellipsised text inside BadgeContainer,
 * which draws the rounded, bordered Surface using dimension resources. BorderedBadge and
 * CircleBadge build their own Surface with fixed dp sizes instead. No state is shared, and
 * resources are read at composition time.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.badge

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.TextWithContentDescription

@SuppressLint("ComposeUnstableReceiver")
@Composable
fun Badge(
    text: String,
    badgeVariant: BadgeVariant,
    badgeSize: BadgeSize,
    modifier: Modifier = Modifier,
    style: TextStyle? = null,
    textAlign: TextAlign = TextAlign.Left,
    cornerRadius: Dp = dimensionResource(R.dimen.e),
    maxLines: Int? = null,
) {
    // Large badges always use their own text style; only Medium honours a custom one
    val textStyle: TextStyle
    val lines: Int
    when (badgeSize) {
        BadgeSize.Medium -> {
            // A null maxLines falls back to two lines for Medium, so maxLines = null gives 2 while
            // maxLines = 3 gives 3.
            lines = maxLines ?: 2
            textStyle = style ?: SaltTheme.typography.badgeMedium
        }
        BadgeSize.Large -> {
            // Large defaults to a single line, but an explicit maxLines still overrides it.
            lines = maxLines ?: 1
            textStyle = SaltTheme.typography.badgeLarge
        }
    }
    // The caller's modifier goes to the outer Surface, so size and placement apply to the whole
    // chip, while the inner padding only spaces the text from the border.
    BadgeContainer(modifier, badgeVariant, cornerRadius) {
        TextWithContentDescription(
            text,
            modifier = Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.g),
                vertical = dimensionResource(id = R.dimen.h)
            ),
            color = colorResource(
                id = badgeVariant.textColor()
            ),
            textStyle = textStyle,
            textAlign = textAlign,
            maxLines = lines,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
fun BadgeContainer(
    modifier: Modifier = Modifier,
    badgeVariant: BadgeVariant,
    cornerRadius: Dp = dimensionResource(R.dimen.e),
    content: @Composable () -> Unit
) {
    // The corner radius sets the shape, and the border width comes from a dimension resource, so
    // both follow resource values rather than fixed dp.
    Surface(
        modifier,
        RoundedCornerShape(cornerRadius),
        color = colorResource(id = badgeVariant.backgroundColor()),
        border = BorderStroke(dimensionResource(id = R.dimen.d), colorResource(id = badgeVariant.borderColor()))
    ) {
        content()
    }
}

@SuppressLint("ComposeUnstableReceiver")
@Composable
fun BorderedBadge(
    text: String,
    modifier: Modifier = Modifier,
    badgeVariant: BadgeVariant,
    cornerRadius: Dp = 3.dp,
    fontStyle: TextStyle
) {
    Surface(
        modifier,
        RoundedCornerShape(cornerRadius),
        color = colorResource(id = badgeVariant.backgroundColor()),
        border = BorderStroke(1.dp, colorResource(id = badgeVariant.borderColor())),
    ) {
        // With one line and ellipsis overflow, long text is cut off with an ellipsis instead of
        // growing the chip vertically.
        Text(
            text,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            color = colorResource(
                id = badgeVariant.textColor()
            ),
            style = fontStyle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@SuppressLint("ComposeUnstableReceiver")
@Composable
fun CircleBadge(
    text: String,
    modifier: Modifier = Modifier,
    badgeVariant: BadgeVariant,
    textStyle: TextStyle
) {
    // The Surface is at least 23dp wide, and wider text widens it; because CircleShape rounds by
    // half the size, a non-square box becomes a pill shape.
    Surface(
        modifier = modifier
            .defaultMinSize(
                minWidth = 23.dp
            )
            .clip(CircleShape),
        shape = CircleShape,
        color = colorResource(id = badgeVariant.backgroundColor()),
        border = BorderStroke(1.dp, colorResource(id = badgeVariant.borderColor())),
    ) {
        // Equal 4dp padding on all sides together with centred alignment keeps short text such as
        // one digit centred inside the minimum width.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp),
            style = textStyle,
            color = colorResource(id = badgeVariant.textColor()),
            textAlign = TextAlign.Center,
        )
    }
}
