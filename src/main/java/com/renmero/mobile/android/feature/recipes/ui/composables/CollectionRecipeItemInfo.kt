/*
 * Draws one compact info row for a collection recipe item: a vector icon held at a fixed size,
 * then a themed text label, spaced by the theme's smallest gap and centred vertically. The
 * caller's description is set on the row's own semantics, and the icon is given none.
 */
package com.renmero.mobile.android.feature.recipes.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * requiredSize below holds the icon at exactly 14dp, even when the parent's constraints would
 * allow a different size.
 */
internal val iconSize = 14.dp

@Composable
internal fun collectionRecipeItemInfo(text: String, iconResId: Int, contentDesc: String) {
    Row(
        modifier = Modifier
            .semantics {
                // The description is passed separately from the visible text, so it can say more:
                // a "20 mins" label can read as "Total time 20 mins".
                this.contentDescription = contentDesc
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
    ) {
        // Color.Unspecified leaves the drawable's own colours untinted.
        Icon(
            imageVector = ImageVector.vectorResource(iconResId),
            tint = Color.Unspecified,
            contentDescription = null,
            modifier = Modifier.requiredSize(iconSize),
        )
        Text(
            text = text,
            style = SaltTheme.typography.textStyle7,
        )
    }
}
