/*
 * Compose badge that lays a RatingBar and a text label side by side inside BadgeContainer. It
 * takes the rating, label and spoken description from RatingBadgeState, and the text color from
 * the chosen BadgeVariant.
 */
package com.renmero.mobile.android.core.ui.rating

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.badge.BadgeContainer
import com.renmero.mobile.android.core.ui.salt.legacy.badge.BadgeVariant

@Composable
fun RatingBadge(
    modifier: Modifier = Modifier,
    state: RatingBadgeState,
    variant: BadgeVariant = BadgeVariant.Secondary,
) {
    // clearAndSetSemantics drops the children's semantics, so accessibility services announce only
    // state.contentDescription instead of the bar and the label separately.
    BadgeContainer(
        modifier = modifier.clearAndSetSemantics { contentDescription = state.contentDescription },
        badgeVariant = variant,
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = SaltTheme.spacing.horizontalPadding,
                vertical = SaltTheme.spacing.verticalPadding,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The Row aligns to Top, but each child overrides that with CenterVertically so the
            // bar and the label share a midline.
            RatingBar(
                modifier = Modifier.align(Alignment.CenterVertically),
                rating = state.rating,
            )
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = state.text,
                style = SaltTheme.typography.badgeLabel,
                color = colorResource(variant.textColor()),
            )
        }
    }
}
