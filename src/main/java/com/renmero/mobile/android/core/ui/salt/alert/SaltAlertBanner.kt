/*
 * Draws an alert banner as a card. The type supplies one accent colour, used for the border, the
 * left strip and the icon, and it supplies the icon itself. The config decides the padding, the
 * shadow and an optional button. The card merges its children's semantics, so accessibility
 * services read it as one element.
 */
package com.renmero.mobile.android.core.ui.salt.alert

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.alert.attributes.SaltAlertBannerConfig
import com.renmero.mobile.android.core.ui.salt.alert.attributes.SaltAlertBannerType
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonSize
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType

/**
 * Width of the coloured strip along the banner's left edge.
 */
private val AccentStripWidth = 4.dp

/**
 * A banner with an accent strip and icon in the colour of its type, its text and, for a medium
 * banner with an action, a button under the text.
 */
@Composable
fun SaltAlertBanner(
    text: String,
    type: SaltAlertBannerType,
    modifier: Modifier = Modifier,
    config: SaltAlertBannerConfig = SaltAlertBannerConfig.S,
    contentDescription: String? = null,
) {
    val accent = colorResource(type.accentColor)
    // Null for the S config; every medium-only feature below keys off this one cast.
    val medium = config as? SaltAlertBannerConfig.M
    // Elevation is raised only for M with shadow true; S and M(shadow = false) stay flat.
    Card(
        modifier = modifier.semantics(mergeDescendants = true) {
            if (contentDescription != null) this.contentDescription = contentDescription
        },
        shape = RoundedCornerShape(dimensionResource(R.dimen.badge_corner_radius)),
        border = BorderStroke(dimensionResource(R.dimen.border_width), accent),
        backgroundColor = colorResource(R.color.light_background),
        elevation = if (medium?.shadow == true) dimensionResource(R.dimen.card_elevation) else 0.dp,
    ) {
        // IntrinsicSize.Min gives the row the height of its tallest child, so the strip's
        // fillMaxHeight matches the text and button height instead of taking all the space
        // offered.
        Row(modifier = Modifier.height(IntrinsicSize.Min), verticalAlignment = Alignment.Top) {
            Box(
                modifier = Modifier
                    .width(AccentStripWidth)
                    .fillMaxHeight()
                    .background(accent),
            )
            // Medium banners get medium padding and compact ones small; the gap between icon and
            // text is small for both.
            Row(
                modifier = Modifier.padding(if (medium != null) SaltTheme.spacing.medium else SaltTheme.spacing.small),
                horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.small),
                verticalAlignment = Alignment.Top,
            ) {
                // Decorative icon, tinted with the accent and sized by the badge icon dimension;
                // the text carries the meaning.
                Icon(
                    painter = painterResource(type.iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.badge_icon_size)),
                    tint = accent,
                )
                Column(verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.small)) {
                    Text(text = text, style = SaltTheme.typography.body)
                    // Shown only for M with a non-null actionButton, as a small SecondaryLight
                    // button whose click goes straight to the caller's handler.
                    medium?.actionButton?.let { button ->
                        SaltButton(
                            text = button.text,
                            type = SaltButtonType.SecondaryLight,
                            size = SaltButtonSize.S,
                            onClick = button.onClick,
                        )
                    }
                }
            }
        }
    }
}
