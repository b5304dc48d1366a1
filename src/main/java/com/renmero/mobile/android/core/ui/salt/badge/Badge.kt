/*
 * Renders two compact labels on a Material Surface: Badge, a rounded, bordered tag with text and
 * an optional leading icon, and QuantityBadge, a circular count. Each takes its fill from a
 * variant's color resource and derives the text and icon color from that fill with contrastColor,
 * so variants carry no foreground color. Sizes, paddings, line limits and the count cap come from
 * dimension, integer and string resources.
 */
package com.renmero.mobile.android.core.ui.salt.badge

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.TextWithContentDescription
import com.renmero.mobile.android.core.ui.utils.contrastColor
import kotlin.math.abs

/**
 * The badge has no minimum size and grows to fit its content; text is ellipsized after the
 * badge_max_lines count.
 */
@Composable
fun Badge(
    text: String,
    badgeVariant: BadgeVariant,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
) {
    val backgroundColor = colorResource(badgeVariant.backgroundColor)
    val contentColor = backgroundColor.contrastColor()

    // Elevation 0 keeps it flat; border width and color come from the variant, so solid variants,
    // whose stroke equals the fill, show no contrasting outline.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.badge_corner_radius)),
        color = backgroundColor,
        contentColor = contentColor,
        border = BorderStroke(
            width = dimensionResource(R.dimen.badge_stroke_width),
            color = colorResource(badgeVariant.strokeColor),
        ),
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier.padding(
                dimensionResource(R.dimen.badge_horizontal_padding),
                dimensionResource(R.dimen.badge_vertical_padding)
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative, so its contentDescription is null and only the text is read;
            // it shares the text's derived tint.
            if (icon != null) {
                Icon(
                    imageVector = ImageVector.vectorResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.badge_icon_size)),
                    tint = contentColor
                )
                // Reuses the horizontal padding as the icon-to-text gap; a text-only badge gets no
                // leading gap.
                Spacer(modifier = Modifier.size(dimensionResource(R.dimen.badge_horizontal_padding)))
            }
            TextWithContentDescription(
                text = text,
                textStyle = SaltTheme.typography.badgeLabel,
                color = contentColor,
                maxLines = integerResource(R.integer.badge_max_lines),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Draws no border; the minimum width and height give at least a circle, and wider text stretches
 * it into a pill since CircleShape rounds by half the shorter side.
 */
@Composable
fun QuantityBadge(
    quantity: Int,
    badgeVariant: QuantityBadgeVariant,
    modifier: Modifier = Modifier
) {
    // The sign is dropped, so -3 is displayed and announced as 3.
    val quantityBadgeVariant = abs(quantity)
    val backgroundColor = colorResource(badgeVariant.backgroundColor)
    val contentColor = backgroundColor.contrastColor()

    Surface(
        modifier = modifier
            .widthIn(min = dimensionResource(R.dimen.quantity_badge_min_size))
            .heightIn(min = dimensionResource(R.dimen.quantity_badge_min_size)),
        shape = CircleShape,
        color = backgroundColor,
        contentColor = contentColor,
        elevation = 0.dp,
    ) {
        Box(
            modifier = Modifier.padding(
                dimensionResource(R.dimen.badge_horizontal_padding),
                dimensionResource(R.dimen.badge_vertical_padding),
            ),
            contentAlignment = Alignment.Center,
        ) {
            // Shadows the quantity parameter with the absolute count as a string; keying remember
            // on that count redoes the conversion only when it changes.
            val quantity = remember(quantityBadgeVariant) { quantityBadgeVariant.toString() }
            val maxQuantity = integerResource(R.integer.quantity_badge_max_quantity)
            Text(
                // Quantities above the maximum are shown with the capped format string
                text = if (quantityBadgeVariant > maxQuantity) {
                    stringResource(id = R.string.quantity_badge_max_quantity_format, maxQuantity)
                } else {
                    quantity
                },
                modifier = Modifier.semantics {
                    // Accessibility gets the exact absolute count even when the visible text is
                    // capped.
                    contentDescription = quantity
                },
                color = contentColor,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = SaltTheme.typography.quantityBadgeLabel,
            )
        }
    }
}
