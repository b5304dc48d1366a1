/*
 * Shows three Badges with labels of growing length inside a column of fixed width. The short and
 * long labels use PrimaryLight and the longest uses Primary, so the badges can be seen with text
 * longer than the width allows.
 */
package com.renmero.mobile.android.core.ui.salt.badge

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object BadgeContent2 {

    @Composable
    fun content() {
        // Width is applied before padding, so 200dp is the outer size. The badges get 200 - 2 × 8
        // = 184dp of content width.
        Column(
            modifier = Modifier
                .width(200.dp)
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Badge(
                text = "Badge with short text.",
                badgeVariant = BadgeVariant.PrimaryLight,
            )

            Badge(
                text = "Badge with long text, wrap the content.",
                badgeVariant = BadgeVariant.PrimaryLight,
            )

            Badge(
                text = "Badge, the max number of lines is 2. Remaining content overflows.",
                badgeVariant = BadgeVariant.Primary,
            )
        }
    }
}
