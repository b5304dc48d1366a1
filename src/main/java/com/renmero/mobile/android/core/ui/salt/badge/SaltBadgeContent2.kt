/*
 * Hosts three SaltBadges with labels of increasing length in a fixed-width column, one
 * PrimaryLight and two Primary. This shows the View-based badge with text longer than the
 * available width.
 */
package com.renmero.mobile.android.core.ui.salt.badge

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

object SaltBadgeContent2 {

    private fun primaryLightLongTextBadge(context: Context) =
        SaltBadge(context, null, 0).apply {
            variant = BadgeVariant.PrimaryLight
            text = "Badge with a very long text even for this small size"
        }

    private fun primaryLongTextBadge(context: Context) =
        SaltBadge(context, null, 0).apply {
            variant = BadgeVariant.Primary
            text = "Badge with a very long text "
        }

    private fun primaryLongestTextBadge(context: Context) =
        SaltBadge(context, null, 0).apply {
            variant = BadgeVariant.Primary
            text = "Badge with a very long text indeed even for this small size oh my god how long is it"
        }

    @Composable
    fun content() {
        // Here padding comes before width, unlike the Compose width samples. The 8dp is added
        // outside, so the badges get the full 200dp and the column takes 216dp in total.
        Column(
            modifier = Modifier
                .padding(8.dp)
                .width(200.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The views appear top to bottom in the order listed, which matches the order in which
            // the factories are declared.
            AndroidView(factory = ::primaryLightLongTextBadge)
            AndroidView(factory = ::primaryLongTextBadge)
            AndroidView(factory = ::primaryLongestTextBadge)
        }
    }
}
