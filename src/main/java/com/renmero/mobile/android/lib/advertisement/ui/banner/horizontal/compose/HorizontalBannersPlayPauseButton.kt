/*
 * Shows a small ghost button whose label and icon switch between pause and play depending on
 * isPlaying, and which reports the requested opposite state to the caller, who owns the playing
 * state.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonSize
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.lib.advertisement.R

@Composable
internal fun playPauseButton(modifier: Modifier = Modifier, onClick: (Boolean) -> Unit, isPlaying: Boolean) {
    SaltButton(
        modifier = modifier.semantics {
            // A polite live region lets screen readers announce the label change after a tap,
            // without interrupting other speech.
            liveRegion = LiveRegionMode.Polite
        },
        text = if (isPlaying) stringResource(
            R.string.ads_ui_horizontal_carousel_pause_button_label,
        ) else stringResource(
            R.string.ads_ui_horizontal_carousel_play_button_label,
        ),
        type = SaltButtonType.Ghost,
        size = SaltButtonSize.S,
        icon = if (isPlaying) R.drawable.ic_ads_ui_pause_horizontal else R.drawable.ic_ads_ui_play_horizontal,
        onClick = { onClick(!isPlaying) },
    )
}
