/*
 * Repeats the three-label width samples with the same drawable passed as icon to every Badge. This
 * lets the icon layout be compared against the icon-less samples in BadgeContent2.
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
import com.renmero.mobile.android.core.ui.R

object BadgeContent3 {

    @Composable
    fun content() {
        // The column is 220dp wide, 20dp more than in BadgeContent2. After 8dp of padding on each
        // side, the badges get 204dp.
        Column(
            modifier = Modifier
                .width(220.dp)
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {

            // R.drawable.badge_icon is a resource id from the core UI module's R class. All three
            // badges share the same id.
            Badge(
                text = "Badge with short text.",
                badgeVariant = BadgeVariant.PrimaryLight,
                icon = R.drawable.badge_icon,
            )

            Badge(
                text = "Badge with long text, wrap the content.",
                badgeVariant = BadgeVariant.PrimaryLight,
                icon = R.drawable.badge_icon,
            )

            Badge(
                text = "Badge, the max number of lines is 2. Remaining content overflows.",
                badgeVariant = BadgeVariant.Primary,
                icon = R.drawable.badge_icon,
                )
        }
    }
}
