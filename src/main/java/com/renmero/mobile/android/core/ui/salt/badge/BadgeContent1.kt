/*
 * Lays out one Compose Badge for each of eight BadgeVariant values, all with the same label,
 * stacked in a column so the variants can be compared side by side. The content function is the
 * only entry point. It holds no state, and every call emits the same fixed list of badges.
 */
package com.renmero.mobile.android.core.ui.salt.badge

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object BadgeContent1 {

    @Composable
    fun content() {
        // The padding surrounds the whole column. spacedBy(8.dp) adds space only between
        // neighbouring badges, not before the first or after the last. Alignment.Start places each
        // badge against the start edge rather than centring it.
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Badge(
                text = "Badge",
                badgeVariant = BadgeVariant.Primary,
            )

            Badge(
                text = "Badge",
                badgeVariant = BadgeVariant.PrimaryLight,
            )

            Badge(
                text = "Badge",
                badgeVariant = BadgeVariant.Secondary,
            )

            Badge(
                text = "Badge",
                badgeVariant = BadgeVariant.SecondaryLight,
            )

            Badge(
                text = "Badge",
                badgeVariant = BadgeVariant.Action,
            )

            Badge(
                text = "Badge",
                badgeVariant = BadgeVariant.ActionLight,
            )

            Badge(
                text = "Badge",
                badgeVariant = BadgeVariant.Promotion,
            )

            Badge(
                text = "Badge",
                badgeVariant = BadgeVariant.PromotionLight,
            )
        }
    }
}
