/*
 * Holds four composable lambdas that render ActionCardContent at full width using the card's
 * string and drawable resources. Each covers one mix of the optional inputs: everything present, a
 * short literal subtitle, no subtitle, and neither icon nor subtitle. @JvmField exposes each one
 * as a plain static field of the object. Every lambda passes an empty click handler, so the button
 * does nothing.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.actioncard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.R

object ComposableSingletonsActionCardComposeKt {
    /**
     * The strings are read inside the lambda because stringResource is composable and needs a
     * running composition.
     */
    @JvmField
    val previewDefault: @Composable () -> Unit = {
        ActionCardContent(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.action_card_title),
            icon = R.drawable.ic_action_card,
            subtitle = stringResource(R.string.action_card_subtitle),
            buttonLabel = stringResource(R.string.action_card_button_label)
        ) { }
    }

    /**
     * A short literal string replaces the subtitle resource to show the layout with a brief
     * subtitle.
     */
    @JvmField
    val previewSmallSubtitle: @Composable () -> Unit = {
        ActionCardContent(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.action_card_title),
            icon = R.drawable.ic_action_card,
            subtitle = "Small subtitle",
            buttonLabel = stringResource(R.string.action_card_button_label)
        ) { }
    }

    /**
     * Leaving subtitle out keeps it null, so ActionCardContent skips the Text and the button's
     * padding follows the title directly.
     */
    @JvmField
    val previewNoSubtitle: @Composable () -> Unit = {
        ActionCardContent(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.action_card_title),
            icon = R.drawable.ic_action_card,
            buttonLabel = stringResource(R.string.action_card_button_label)
        ) { }
    }

    /**
     * With icon also left null, the title renders without an InlineIcon.
     */
    @JvmField
    val previewNoIconOrSubtitle: @Composable () -> Unit = {
        ActionCardContent(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.action_card_title),
            buttonLabel = stringResource(R.string.action_card_button_label)
        ) { }
    }
}
