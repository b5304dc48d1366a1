/*
 * A labelled switch row for showing only favourites that are on offer. It keeps no state of its
 * own: the switch shows isPromotionsOnly and a tap only calls onPromotionsOnlyToggle, so the
 * switch moves only once the caller passes the new value back in.
 */
package com.renmero.mobile.android.feature.favorites.ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.ui.SaltTheme

/** The favourites' "offers only" switch: [isPromotionsOnly] shows it on, a tap hands the new value on. */
@Composable
internal fun FavoritesIsPromotionFilterSwitch(
    modifier: Modifier = Modifier,
    isPromotionsOnly: Boolean,
    onPromotionsOnlyToggle: (Boolean) -> Unit,
) {
    Row(modifier = modifier.testTag("favorites_promotions_only"), verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f gives the label all the width the spacer and switch leave, which keeps the
        // switch at the row's end.
        Text(text = stringResource(R.string.offers_on_favorites_toggle), modifier = Modifier.weight(1f))
        Spacer(Modifier.width(SaltTheme.spacing.spacingO0))
        Switch(checked = isPromotionsOnly, onCheckedChange = onPromotionsOnlyToggle)
    }
}
