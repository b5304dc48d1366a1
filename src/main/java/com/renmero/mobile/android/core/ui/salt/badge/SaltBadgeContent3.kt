/*
 * Puts the badge_icon drawable on three SaltBadges in a 200dp column, combined with short and long
 * labels and the Primary and PrimaryLight variants. As in the other View-based samples, each
 * private factory configures one view through apply, and content hands the factories to
 * AndroidView.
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
import com.renmero.mobile.android.core.ui.R

object SaltBadgeContent3 {

    /**
     * The three factories assign text, icon and variant in different orders. Each one sets all
     * three before the view is returned to AndroidView.
     */
    private fun iconPrimaryLightBadge(context: Context) =
        SaltBadge(context, null, 0).apply {
            text = "Badge with a very long text even for this small size"
            icon = R.drawable.badge_icon
            variant = BadgeVariant.PrimaryLight
        }

    private fun iconPrimaryBadge(context: Context) =
        SaltBadge(context, null, 0).apply {
            variant = BadgeVariant.Primary
            text = "Badge"
            icon = R.drawable.badge_icon
        }

    private fun iconPrimaryLongBadge(context: Context) =
        SaltBadge(context, null, 0).apply {
            icon = R.drawable.badge_icon
            variant = BadgeVariant.Primary
            text = "Badge with a very long text indeed even for this small size oh my god how long is it"
        }

    @Composable
    fun content() {
        Column(
            modifier = Modifier
                .padding(8.dp)
                .width(200.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {

            // Display order differs from declaration order. The short-label Primary badge comes
            // first, followed by the long PrimaryLight badge and then the longest Primary one.
            AndroidView(factory = ::iconPrimaryBadge)
            AndroidView(factory = ::iconPrimaryLightBadge)
            AndroidView(factory = ::iconPrimaryLongBadge)
        }
    }
}
