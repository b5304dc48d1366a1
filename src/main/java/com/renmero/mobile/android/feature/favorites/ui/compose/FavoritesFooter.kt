/*
 * Draws the favorites list footer, a divider above a pharmacy badge that reports taps through the
 * given callback, stacked in a full-width column aligned to the top start. addFooter appends the
 * footer as one lazy-list item so a list can end with it.
 */
package com.renmero.mobile.android.feature.favorites.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.pharmacybadge.PharmacyBadge
import com.renmero.mobile.android.core.ui.salt.divider.SaltDivider

@Composable
internal fun FavoritesFooter(onPharmacyBadgeClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The `with` scope exposes the spacing names only for the divider's padding, while the
        // badge reads its spacing directly.
        with(SaltTheme.spacing) {
            SaltDivider(
                modifier = Modifier.padding(
                    horizontal = spacingO0,
                    vertical = spacingS0,
                ),
            )
        }
        // Padding is applied before clickable, so only the area inside the padding responds to
        // taps.
        PharmacyBadge(modifier = Modifier
            .padding(SaltTheme.spacing.spacingO0)
            .clickable(onClick = onPharmacyBadgeClick))
    }
}

internal fun LazyListScope.addFooter(onPharmacyBadgeClick: () -> Unit) {
    item {
        FavoritesFooter(onPharmacyBadgeClick)
    }
}
