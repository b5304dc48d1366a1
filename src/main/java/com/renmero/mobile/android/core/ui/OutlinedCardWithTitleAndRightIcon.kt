/*
 * Lays out a full-width outlined card holding a coloured square with a drawable in it and a title
 * to its right, all spaced and styled from the Salt theme.
 */
package com.renmero.mobile.android.core.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** An outlined card with a title beside an icon drawn on a coloured square. */
@Composable
fun OutlinedCardWithTitleAndRightIcon(
    title: String,
    @DrawableRes leftBoxIcon: Int,
    leftBoxIconBackgroundColor: Color,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
) {
    // Width is set to fill the parent after the caller's modifier; the card is flat, outlined by a
    // 1dp line in the theme's border colour.
    Card(
        modifier = modifier.fillMaxWidth(),
        backgroundColor = backgroundColor,
        border = BorderStroke(1.dp, SaltTheme.colors.border),
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier.padding(SaltTheme.spacing.spacingS0),
            horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Fixed 40dp square filled with the given colour; the icon is centred in it at its own
            // intrinsic size.
            Box(
                modifier = Modifier.size(40.dp).background(leftBoxIconBackgroundColor),
                contentAlignment = Alignment.Center,
            ) {
                // Unspecified tint keeps the drawable's own colours instead of the content colour;
                // the null description leaves the title as the only announced text.
                Icon(painterResource(leftBoxIcon), contentDescription = null, tint = Color.Unspecified)
            }
            Text(text = title, style = SaltTheme.typography.textStyle6)
        }
    }
}
