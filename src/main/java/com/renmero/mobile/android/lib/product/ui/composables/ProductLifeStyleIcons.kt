/*
 * Shows as many lifestyle icons as fit in one row and drops the rest rather than wrapping. The row
 * reports its measured width into remembered state, and that change recomposes the function so the
 * icon count is recomputed. The first pass uses a default width from resources, so the count can
 * change after the first layout.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.domain.model.LifeStyleIcon

import kotlin.math.floor

@Composable
internal fun ProductLifeStyleIcons(
    lifeStyleIcons: List<LifeStyleIcon>,
) {
    // An empty list emits nothing, so no fixed-height row takes up space.
    if (lifeStyleIcons.isNotEmpty()) {
        val defaultMaxWidth: Dp = dimensionResource(R.dimen.lifestyle_icons_default_max_width)
        // Starts at the resource default, then holds the width from the latest layout, converted
        // from pixels to dp.
        var maxWidth: Dp by remember { mutableStateOf(defaultMaxWidth) }
        val density: Density = LocalDensity.current
        // The row width, less twice the spacing, is divided by one icon plus one gap. For example,
        // with a width of 200, spacing of 8 and an icon size of 24, this gives (200−16)/(24+8) =
        // 5.75, which floors to 5. Clamping at 0 matters because a very narrow width could give a
        // negative count, and take rejects negative numbers.
        val measuredMaxWidth: Dp = maxWidth
        // Number of icons (with spacing) that fit into the measured row width
        val iconsToDisplay: Int = floor(
            x = (measuredMaxWidth.minus(SaltTheme.spacing.spacingN0() * 2))
                .div(dimensionResource(R.dimen.lifestyle_icon_size).plus(SaltTheme.spacing.spacingN0())),
        ).toInt().coerceAtLeast(minimumValue = 0)

        // Because onGloballyPositioned comes after padding in the chain, it reports the width
        // inside the horizontal padding.
        Row(
            modifier = Modifier
                .testTag(tag = "product_card_lifestyle_icons")
                .fillMaxWidth()
                .height(height = dimensionResource(R.dimen.lifestyle_icons_row_height))
                .padding(horizontal = SaltTheme.spacing.spacingN0())
                .onGloballyPositioned { coordinates ->
                    maxWidth = with(density) { coordinates.size.width.toDp() }
                },
            horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingN0()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The first iconsToDisplay icons are drawn in list order. Color.Unspecified keeps each
            // drawable's own colours.
            lifeStyleIcons
                .take(n = iconsToDisplay)
                .map { lifeStyleIcon: LifeStyleIcon ->
                    Icon(
                        painter = painterResource(id = lifeStyleIcon.iconRes),
                        contentDescription = lifeStyleIcon.contentDescription,
                        modifier = Modifier.size(size = dimensionResource(R.dimen.lifestyle_icon_size)),
                        tint = Color.Unspecified,
                    )
                }
        }
    }
}
