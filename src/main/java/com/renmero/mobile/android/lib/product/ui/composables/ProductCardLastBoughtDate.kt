/*
 * Draws the last-bought-date badge on a product card from a preformatted string. The string is
 * both the visible one-line label, in the theme's `badgeLabel` style, and the badge's only
 * semantics, through `clearAndSetSemantics`. Unlike the country badge, the container adds no
 * `focusable()`, and the test tag is on the `Text` rather than the Row.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.badge.BadgeContainer
import com.renmero.mobile.android.core.ui.salt.legacy.badge.BadgeVariant
import com.renmero.mobile.android.lib.product.R

@Composable
fun lastBoughtDateBadge(modifier: Modifier = Modifier, lastBoughtDate: String) {
    // Remembered per string value, so recompositions with the same date reuse the same semantics
    // lambda.
    val lastBoughtDateSemantics = remember(lastBoughtDate) { lastBoughtDateSemantics(lastBoughtDate) }
    // `modifier` is passed positionally as the first argument. Clearing the inner semantics means
    // the announced content description is exactly `lastBoughtDate`.
    BadgeContainer(
        modifier.clearAndSetSemantics(lastBoughtDateSemantics),
        badgeVariant = BadgeVariant.Secondary,
    ) {
        // Padding uses the theme's badge spacing, and the child overrides the Row's top alignment
        // with vertical centering.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(
                horizontal = SaltTheme.spacing.badgePaddingHorizontal,
                vertical = SaltTheme.spacing.badgePaddingVertical,
            ),
        ) {
            // A long date string is cut to one line with a trailing ellipsis. The text is not
            // truncated for accessibility, because the content description holds the full string.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .testTag("product_card_last_bought_date"),
                text = lastBoughtDate,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = SaltTheme.typography.badgeLabel,
                color = colorResource(id = R.color.product_card_badge_text),
            )
        }
    }
}

// Replaces the badge's semantics with a single content description.
private fun lastBoughtDateSemantics(lastBoughtDate: String): SemanticsPropertyReceiver.() -> Unit =
    {
        contentDescription = lastBoughtDate
    }
