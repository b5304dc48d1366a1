/*
 * Draws slot badges as coloured circles, each holding a fixed-size icon, and lays them out in a
 * row. SlotBadge maps each BadgeType to one of three wrappers. Each wrapper only picks a theme
 * colour and a drawable, then delegates to CircleIconBadge. BadgeRow shows a badge's text only
 * when that badge is the only one in the list; otherwise it places a gap after every badge.
 */
package com.renmero.mobile.android.feature.slot.ui.components.newdesign

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.slot.R

@Composable
fun SlotBadge(type: BadgeType) {
    when (type) {
        BadgeType.CHEAPEST -> CheapestBadge()
        BadgeType.SAVER -> SaverBadge()
        BadgeType.ECO -> EcoBadge()
    }
}

@Composable
fun CircleIconBadge(
    modifier: Modifier = Modifier,
    color: Color,
    @DrawableRes iconRes: Int
) {
    // The caller's modifier goes on the circle. The padding inside is the same on every side, so
    // the circle's size is BadgeSize plus twice that spacing.
    Surface(
        modifier = modifier,
        shape = CircleShape,
        color = color
    ) {
        Box(
            modifier = Modifier.padding(
                horizontal = SaltTheme.spacing.spacingO0,
                vertical = SaltTheme.spacing.spacingO0
            ),
            contentAlignment = Alignment.Center
        ) {
            // Tint is Color.Unspecified so the drawable keeps its own colours. The null
            // contentDescription makes accessibility services skip the icon.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(BadgeSize),
                tint = Color.Unspecified
            )
        }
    }
}

@Composable
fun CheapestBadge(modifier: Modifier = Modifier) {
    CircleIconBadge(
        modifier = modifier,
        color = SaltTheme.colors.colorW1,
        iconRes = R.drawable.a
    )
}

@Composable
fun EcoBadge(modifier: Modifier = Modifier) {
    CircleIconBadge(
        modifier = modifier,
        color = SaltTheme.colors.colorK1,
        iconRes = R.drawable.k
    )
}

@Composable
fun SaverBadge(modifier: Modifier = Modifier) {
    CircleIconBadge(
        modifier = modifier,
        color = SaltTheme.colors.colorQ1,
        iconRes = R.drawable.r
    )
}

@Composable
fun BadgeRow(badges: List<BadgeData>, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        badges.forEach { badge ->
            SlotBadge(badge.type)
            // One badge with text gives badge, gap, text. One badge without text gives the badge
            // alone. Three badges give badge then gap three times, so a gap also follows the last
            // badge, and no text is shown.
            when {
                badges.size == 1 && badge.text != null -> {
                    Spacer(modifier = Modifier.size(SaltTheme.spacing.spacingQ0))
                    Text(
                        text = badge.text,
                        color = SaltTheme.colors.colorY0,
                        style = SaltTheme.typography.textStyle7
                    )
                }
                badges.size > 1 -> {
                    Spacer(modifier = Modifier.size(SaltTheme.spacing.spacingO0))
                }
            }
        }
    }
}

/**
 * Edge length of the icon inside every circle badge.
 */
private val BadgeSize: Dp = 16.dp
