/*
 * Stacks six QuantityBadges whose quantities are zero, one, a negative number, and values of
 * three, four and five digits. Each one is paired with one of three QuantityBadgeVariant values.
 */
package com.renmero.mobile.android.core.ui.salt.badge

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object BadgeContent4 {

    @Composable
    fun content() {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The quantities match those in SaltQuantityBadgeContent1, so the Compose and View
            // badges can be compared value for value. The variant chosen for each value differs
            // between the two files.
            QuantityBadge(
                quantity = 0,
                badgeVariant = QuantityBadgeVariant.Secondary,
            )

            QuantityBadge(
                quantity = 1,
                badgeVariant = QuantityBadgeVariant.Secondary,
            )

            // This is the only negative sample, and the only badge in this column that uses
            // Action.
            QuantityBadge(
                quantity = -21,
                badgeVariant = QuantityBadgeVariant.Action,
            )

            QuantityBadge(
                quantity = 999,
                badgeVariant = QuantityBadgeVariant.Promotion,
            )

            QuantityBadge(
                quantity = 9999,
                badgeVariant = QuantityBadgeVariant.Secondary,
            )

            QuantityBadge(
                quantity = 10000,
                badgeVariant = QuantityBadgeVariant.Secondary,
            )
        }
    }
}
